package app.home.callbacks

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.fensanix.myfullbatteryalarm.ui.home.HomeFragment

suspend fun launchObserveStatus(fragment: HomeFragment) {
    fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        // Collects statusState while the view is RESUMED and passes each value to HomeStateUpdater
        // with mode 1.
        fragment.homeViewModel.statusState.collect(HomeStateUpdater(fragment,1))
    }
}
