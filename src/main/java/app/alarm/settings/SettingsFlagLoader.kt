/*
 * Streams boolean preferences from the data store into the view model state, emitting true in
 * place of any upstream read failure.
 */
package app.alarm.settings

import app.sessions.BooleanTransform as BooleanPreferenceFlow
import app.sessions.dataStore
import com.fensanix.myfullbatteryalarm.ui.settings.SettingsViewModel
import kotlinx.coroutines.flow.catch

suspend fun SettingsViewModel.loadFlagSettings() {
    BooleanPreferenceFlow(settingsRepository.context.dataStore.data, true, 3)
        .catch { emit(true) }
        .collect(SettingsStateCollector(this, 10))
}
