/*
 * Keeps HomeFragment reacting to homeViewModel.flagState while its view is resumed, running each
 * value through ObserveFlagSuspendLambda.
 */
package app.home.callbacks

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.fensanix.myfullbatteryalarm.ui.home.HomeFragment
import kotlinx.coroutines.flow.collectLatest
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Suspends until the view lifecycle is destroyed; collection starts on each resume and is
 * cancelled when the view leaves RESUMED.
 */
suspend fun launchObserveFlag(fragment: HomeFragment) {
    fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        // collectLatest cancels an applyFlag call still running when a newer flag value arrives.
        fragment.homeViewModel.flagState.collectLatest { value -> applyFlag(fragment, value) }
    }
}

/** Runs ObserveFlagSuspendLambda for one flag value. */
private suspend fun applyFlag(fragment: HomeFragment, value: Boolean) {
    (ObserveFlagSuspendLambda(fragment, null) as suspend (Boolean) -> Unit).invoke(value)
}

/**
 * launchObserveFlag as a coroutine block, under the name its launchers use. The completion belongs
 * to that launch form and is not used.
 */
class LaunchObserveFlag(private val fragment: HomeFragment, completion: Continuation<Unit>?) :
    suspend (CoroutineScope) -> Unit {

    /**
     * The scope is ignored; the call lasts as long as launchObserveFlag does.
     */
    override suspend fun invoke(scope: CoroutineScope) = launchObserveFlag(fragment)
}
