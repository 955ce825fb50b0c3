@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package lambdas

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.savedstate.SavedStateRegistry

/** Saves what its mode names: 3 the state of the NavController target, 4 the graph id of the NavHostFragment target. */
class SavedStateProviderLambda(@JvmField val mode: Int, @JvmField val target: Any?) : SavedStateRegistry.SavedStateProvider {
    override fun saveState(): Bundle = when (mode) {
        3 -> (target as NavController).saveState() ?: Bundle.EMPTY
        else -> Bundle().apply { putInt("android-support-nav:fragment:graphId", (target as NavHostFragment).graphId) }
    }
}
