/*
 * Pushes the stored notification flag from DataStore into the view model's checkbox state, which
 * ObserveCheckBoxCoroutine then copies onto the checkbox.
 */
package app.alarm.settings

import app.sessions.DataStoreProvider
import app.sessions.dataStore
import com.fensanix.myfullbatteryalarm.ui.settings.SettingsViewModel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

suspend fun ObserveSettingsCoroutine(viewModel: SettingsViewModel) {
        // A missing key reads as true, and an error while reading ends the collection without
        // rethrowing.
        viewModel.dataStoreProvider.context.dataStore.data
        .map { preferences -> preferences[DataStoreProvider.NOTIFICATION_FLAG_KEY] ?: true }
        .catch { }
        .collect {
            viewModel.mCheckBoxState.value = it
        }
}
