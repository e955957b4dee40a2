package app.home.callbacks

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.fensanix.myfullbatteryalarm.ui.home.HomeFragment

suspend fun resumedFragmentJob(fragment: HomeFragment) {
    // The block restarts each time the view lifecycle reaches RESUMED and is cancelled when it
    // drops below.
    fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        HomeSecondFlowCollector(fragment)
    }
}
