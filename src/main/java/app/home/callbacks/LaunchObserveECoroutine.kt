package app.home.callbacks

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.fensanix.myfullbatteryalarm.ui.home.HomeFragment

/**
 * Collects viewState only while the view is RESUMED. Collection stops on pause and starts again on
 * resume.
 */
suspend fun launchObserveViewState(fragment: HomeFragment) {
    fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        fragment.homeViewModel.viewState.collect(HomeStateUpdater(fragment,0))
    }
}
