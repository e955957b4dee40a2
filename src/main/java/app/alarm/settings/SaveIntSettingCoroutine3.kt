package app.alarm.settings

import androidx.datastore.preferences.core.edit
import app.sessions.SettingsKeys
import app.sessions.dataStore
import com.fensanix.myfullbatteryalarm.ui.settings.SettingsViewModel

/**
 * Stores value under REPEAT_FOR_FULL_INTERVAL and suspends until DataStore commits the edit.
 */
suspend fun SaveIntSettingCoroutine3(viewModel: SettingsViewModel, value : Int) {
    viewModel.dataStoreProvider.context.dataStore.edit { preferences ->
        preferences[SettingsKeys.REPEAT_FOR_FULL_INTERVAL] = value
    }
}
