/*
 * Forwards each stored SETTING_KEY value to the view model's onSettingChanged, passing null while
 * the key is unset.
 */
package app.batteryalarm.coroutines

import com.fensanix.myfullbatteryalarm.MainActivityViewModel
import app.sessions.SettingsKeys as ActivityRepo
import app.sessions.dataStore
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

class BatteryStatsCollector(private val model: MainActivityViewModel) {
    suspend fun run() {
        // An error reading the data store completes the flow quietly, so run() returns rather than
        // throws.
        model.repo.context.dataStore.data
            .map { preferences -> preferences[ActivityRepo.SETTING_KEY] }
            .catch { }
            .collect { value -> model.onSettingChanged(value) }
    }
}
