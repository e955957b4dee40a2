package app.home.callbacks

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.fensanix.myfullbatteryalarm.ui.home.HomeFragment
import kotlinx.coroutines.flow.collectLatest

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
