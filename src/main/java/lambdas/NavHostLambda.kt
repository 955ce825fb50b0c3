/*
 * Wraps a zero-argument function whose result depends on mode: a ViewModelProvider for a store
 * owner, a NavInflater for a controller, a fully wired NavHostController for a NavHostFragment, or
 * a fragment's non-null arguments. Any other mode returns target unchanged. The Suppress
 * annotation lets the file reach navigation-library members that are not public, such as the
 * controller's viewModel, backQueue, backStackMap and restore fields. Mode 2 keeps a fixed order:
 * bind the lifecycle, bind the view model, add navigators, restore saved state, register save
 * providers, then set the graph.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package lambdas

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.NavBackStackEntryState
import androidx.navigation.NavController
import androidx.navigation.NavControllerViewModel
import androidx.navigation.NavHostController
import androidx.navigation.NavInflater
import androidx.navigation.fragment.DialogFragmentNavigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment

import de.renreza.srcms.updater.R

import kotlin.jvm.internal.Lambda

// Runs one of several lambda bodies, chosen by mode; target is the value the body works on.
class NavHostLambda(@JvmField val mode: Int, @JvmField val target: Any?) : Lambda<Any?>(0), () -> Any? {
	override fun invoke(): Any? {
		// Each case casts target to the type it needs, so a target of the wrong type throws
		// ClassCastException.
		return when (mode) {
			// Case 0: the view model provider of the owner; target must be a ViewModelStoreOwner.
			0 -> ViewModelProvider(target as ViewModelStoreOwner)
			1 -> {
				val navController = target as NavController
				NavInflater(navController.context, navController.navigatorProvider)
			}
			2 -> {
				val navHostFragment = target as NavHostFragment
				// nav host controller

				val context = navHostFragment.context

				if (context == null) {
					throw IllegalStateException("NavController cannot be created before the fragment is attached")
				}
				val navController: NavController = NavHostController(context)
				// Rebinding happens only when the owner differs, and the observer leaves the old
				// lifecycle before joining the fragment's, so it is never on both.
				if (navHostFragment != navController.lifecycleOwner) {
					val previousLifecycle = if (navController.lifecycleOwner != null) navController.lifecycleOwner!!.lifecycle else null
					previousLifecycle?.removeObserver(navController.lifecycleObserver)
					navController.lifecycleOwner = navHostFragment
					navHostFragment.lifecycle.addObserver(navController.lifecycleObserver)
				}

				val viewModelStore = navHostFragment.viewModelStore
				// Swapping the view model is allowed only while backQueue is empty, that is before
				// setGraph pushes entries; otherwise this throws.
				if (navController.viewModel != ViewModelProvider(viewModelStore, NavControllerViewModel.FACTORY).get(NavControllerViewModel::class.java)) {
					if (navController.backQueue.isEmpty()) {
						navController.viewModel = ViewModelProvider(viewModelStore, NavControllerViewModel.FACTORY).get(NavControllerViewModel::class.java)
					} else {
						throw IllegalStateException("ViewModelStore should be set before setGraph call")
					}
				}

				navController.navigatorProvider.addNavigator(DialogFragmentNavigator(navHostFragment.requireContext(), navHostFragment.childFragmentManager))

				navController.navigatorProvider.addNavigator(
					FragmentNavigator(
						navHostFragment.requireContext(),
						navHostFragment.childFragmentManager,
						if (navHostFragment.id.let { it == 0 || it == -1 }) R.id.nav_host_fragment_container else navHostFragment.id
					)
				)

				// Consuming removes the bundle from the registry, so it restores only once. On a
				// fresh start it is null and the block is skipped.
				val extras = navHostFragment.savedStateRegistry.consumeRestoredStateForKey("android-support-nav:fragment:navControllerState")
				if (extras != null) {
					// The context's class loader lets the parcelables in the bundle be read.
					extras.classLoader = context.classLoader
					navController.navigatorStateToRestore = extras.getBundle("android-support-nav:controller:navigatorState")
					navController.backStackToRestore = extras.getParcelableArray("android-support-nav:controller:backStack")

					val backStackStates = navController.backStackStates
					backStackStates.clear()
					val destIds = extras.getIntArray("android-support-nav:controller:backStackDestIds")
					val backStackIds = extras.getStringArrayList("android-support-nav:controller:backStackIds")

					// The two arrays are parallel. For example, destIds [5, 9] with backStackIds
					// ["a", "b"] map 5 to "a" and 9 to "b", and a shorter id list throws
					// IndexOutOfBoundsException.
					if (destIds != null && backStackIds != null) {
						var index = 0
						for (destId in destIds) {
							navController.backStackMap[destId] = backStackIds[index]
							index++
						}
					}

					val stateIds = extras.getStringArrayList("android-support-nav:controller:backStackStates")
					if (stateIds != null) {
						for (id in stateIds) {
							// Each saved id has its own array under a key ending in that id, and
							// ids whose array is missing are skipped.
							val parcelables = extras.getParcelableArray("android-support-nav:controller:backStackStates:$id")
							if (parcelables != null) {
								val state = ArrayDeque<NavBackStackEntryState>(parcelables.size)
								val iterator = parcelables.iterator()
								while (iterator.hasNext()) {
									state.add(iterator.next() as NavBackStackEntryState)
								}
								backStackStates[id] = state
							}
						}
					}

					navController.deepLinkHandled = extras.getBoolean("android-support-nav:controller:deepLinkHandled")
				}

				// The provider is registered under the same key just consumed, so a later save
				// writes where this restore reads.
				navHostFragment.savedStateRegistry.registerSavedStateProvider("android-support-nav:fragment:navControllerState", SavedStateProviderLambda(3, navController))

				// A restored graph id replaces the fragment's current graphId before the graph is
				// chosen.
				val graphState = navHostFragment.savedStateRegistry.consumeRestoredStateForKey("android-support-nav:fragment:graphId")
				if (graphState != null) {
					navHostFragment.graphId = graphState.getInt("android-support-nav:fragment:graphId")
				}
				navHostFragment.savedStateRegistry.registerSavedStateProvider("android-support-nav:fragment:graphId", SavedStateProviderLambda(4, navHostFragment))

				val graphId = navHostFragment.graphId
				// A nonzero graphId wins and is set without start arguments. Otherwise the
				// arguments' graph id is used with startDestinationArgs, and if both are 0 the
				// controller is returned with no graph.
				if (graphId != 0) {
					navController.setGraph(navController.navInflater.inflate(graphId), null)
				} else {
					val args = navHostFragment.arguments
					// Missing arguments or a missing key both give 0, which skips setGraph.
					val argsGraphId = args?.getInt("android-support-nav:fragment:graphId") ?: 0
					val startDestinationArgs = args?.getBundle("android-support-nav:fragment:startDestinationArgs")
					if (argsGraphId != 0) {
						navController.setGraph(navController.navInflater.inflate(argsGraphId), startDestinationArgs)
					}
				}
				navController
			}
			// Case 3 returns the fragment's arguments and throws IllegalStateException when they
			// are null, so callers always get a Bundle.
			3 -> {
				val fragment = target as Fragment
				val args = fragment.arguments
				if (args == null) {
					throw IllegalStateException("Fragment $fragment has null arguments")
				}
				args
			}
			else -> target
		}
	}
}
