/*
 * Collects the uiState of the activity's MainActivityViewModel into an ActivityCollector built
 * with 1 and the activity, suspending while that collection runs.
 */
package app.batteryalarm.coroutines

import androidx.lifecycle.ViewModelProvider
import app.batteryalarm.coroutines.ActivityFlowCollector as ActivityCollector
import com.fensanix.myfullbatteryalarm.MainActivity
import com.fensanix.myfullbatteryalarm.MainActivityViewModel

class ViewModelInitializer(private val activity: MainActivity) {
    suspend fun run() {
        // The activity's store hands back an existing instance; the default factory runs only on
        // the first request.
        val viewModel = ViewModelProvider(
            activity.viewModelStore,
            activity.defaultViewModelProviderFactory,
            activity.defaultViewModelCreationExtras
        )[MainActivityViewModel::class.java]
        viewModel.uiState.collect(ActivityCollector(1, activity))
    }
}
