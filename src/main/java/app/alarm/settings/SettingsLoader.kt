/*
 * Streams string preferences from the data store into the view model state, emitting an empty
 * string when reading fails.
 */
package app.alarm.settings

import app.sessions.DataMapper as StringPreferenceFlow
import app.sessions.dataStore
import com.fensanix.myfullbatteryalarm.ui.settings.SettingsViewModel
import kotlinx.coroutines.flow.catch

suspend fun SettingsViewModel.loadSettings() {
    StringPreferenceFlow(settingsRepository.context.dataStore.data, "", 3)
        .catch { emit("") }
        .collect(SettingsStateCollector(this, 8))
}
