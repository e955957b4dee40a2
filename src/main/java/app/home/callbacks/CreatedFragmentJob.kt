package app.home.callbacks

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import com.fensanix.myfullbatteryalarm.ui.home.HomeFragment

suspend fun createdFragmentJob(fragment: HomeFragment) {
    // This uses the fragment's own lifecycle, not the view's, so it outlives view recreation.
    fragment.repeatOnLifecycle(Lifecycle.State.CREATED) {
        (HomeViewSetupLambda(fragment, null) as suspend CoroutineScope.() -> Unit).invoke(this)
    }
}
