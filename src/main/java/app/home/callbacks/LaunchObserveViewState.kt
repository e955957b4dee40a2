/*
 * Feeds homeViewModel.viewState into HomeStateUpdater while the home view is resumed.
 */
package app.home.callbacks

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.fensanix.myfullbatteryalarm.ui.home.HomeFragment
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Collects viewState only while the view is RESUMED. Collection stops on pause and starts again on
 * resume.
 */
suspend fun launchObserveViewState(fragment: HomeFragment) {
    fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        // Mode 0 tells this updater apart from the statusState one, which uses mode 1; both are
        // the same class.
        fragment.homeViewModel.viewState.collect(HomeStateUpdater(fragment,0))
    }
}

/**
 * launchObserveViewState as a coroutine block, under the name its launchers use. The completion
 * belongs to that launch form and is not used.
 */
class LaunchObserveViewState(private val fragment: HomeFragment, completion: Continuation<Unit>?) :
    suspend (CoroutineScope) -> Unit {

    /**
     * The scope is ignored; this suspends for the whole observation.
     */
    override suspend fun invoke(scope: CoroutineScope) = launchObserveViewState(fragment)
}
