/*
 * Streams string preferences into a collector bound to the given key, emitting an empty string if
 * the upstream flow throws.
 */
package app.alarm.settings

import app.sessions.DataMapper as StringPreferenceFlow
import app.sessions.dataStore
import com.fensanix.myfullbatteryalarm.ui.settings.SettingsViewModel
import kotlinx.coroutines.flow.catch

suspend fun SettingsViewModel.lookupSettings(key: String) {
    StringPreferenceFlow(settingsRepository.context.dataStore.data, "", 1)
        .catch { emit("") }
        .collect(SettingsKeyCollector(this, key, 1))
}
