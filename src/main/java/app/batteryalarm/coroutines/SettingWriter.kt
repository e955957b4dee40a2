/*
 * Stores settingValue under SETTING_KEY in one atomic DataStore edit, replacing any earlier value;
 * run() suspends until the write completes.
 */
package app.batteryalarm.coroutines

import androidx.datastore.preferences.core.edit
import com.fensanix.myfullbatteryalarm.MainActivityViewModel
import app.sessions.SettingsKeys as ActivityRepo
import app.sessions.dataStore

/** Writes settings to data store */
class SettingWriter(private val model: MainActivityViewModel, private val settingValue: Int) {
    suspend fun run() {
        model.repo.context.dataStore.edit { preferences ->
            preferences[ActivityRepo.SETTING_KEY] = settingValue
        }
    }
}
