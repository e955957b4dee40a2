/*
 * Keeps the home screen in step with homeViewModel.statusState while its view is resumed.
 */
package app.home.callbacks

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.fensanix.myfullbatteryalarm.ui.home.HomeFragment
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Suspends until the view lifecycle is destroyed and restarts collection at each resume, with a
 * new HomeStateUpdater each time.
 */
suspend fun launchObserveStatus(fragment: HomeFragment) {
    fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        // Collects statusState while the view is RESUMED and passes each value to HomeStateUpdater
        // with mode 1.
        fragment.homeViewModel.statusState.collect(HomeStateUpdater(fragment,1))
    }
}

/**
 * launchObserveStatus as a coroutine block, under the name its launchers use. The completion
 * belongs to that launch form and is not used.
 */
class LaunchObserveStatus(private val fragment: HomeFragment, completion: Continuation<Unit>?) :
    suspend (CoroutineScope) -> Unit {

    /**
     * The scope is ignored; this suspends for the whole observation.
     */
    override suspend fun invoke(scope: CoroutineScope) = launchObserveStatus(fragment)
}
