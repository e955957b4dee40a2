package app.home.callbacks

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.fensanix.myfullbatteryalarm.ui.home.HomeFragment

internal suspend fun HomeFlowLifecycleCollector(fragment: HomeFragment) {
    val owner = fragment.viewLifecycleOwner

    // Collection stops on pause, and a new one starts on the next resume.
    owner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        fragment.homeViewModel.flow.collect(HomeStateUpdater(fragment, 3))
    }
}
