package app.home.callbacks

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.fensanix.myfullbatteryalarm.ui.home.HomeFragment

internal suspend fun HomeResumeCollector(fragment: HomeFragment) {
    val owner = fragment.viewLifecycleOwner

    // Restarted on each resume and cancelled on pause, until the view is destroyed.
    owner.repeatOnLifecycle(Lifecycle.State.RESUMED) { observeEvents(fragment) }
}
