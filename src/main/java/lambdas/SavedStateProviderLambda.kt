@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package lambdas

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.savedstate.SavedStateRegistry

/** Saves what its case c names: 3 the state of the NavController d, 4 the graph id of the NavHostFragment d. */
class SavedStateProviderLambda(@JvmField val c: Int, @JvmField val d: Any?) : SavedStateRegistry.SavedStateProvider {
    override fun saveState(): Bundle = when (c) {
        3 -> (d as NavController).saveState() ?: Bundle.EMPTY
        else -> Bundle().apply { putInt("android-support-nav:fragment:graphId", (d as NavHostFragment).graphId) }
    }
}
