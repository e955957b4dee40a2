package app.alarm.settings

import androidx.datastore.preferences.core.edit
import app.sessions.SettingsKeys
import app.sessions.dataStore
import com.fensanix.myfullbatteryalarm.ui.settings.SettingsViewModel

/**
 * Stores value under LOW_BATTERY_TITLE and suspends until DataStore commits the edit.
 */
suspend fun SaveStringSettingCoroutine(viewModel: SettingsViewModel, value : String) {
    viewModel.dataStoreProvider.context.dataStore.edit { preferences ->
        preferences[SettingsKeys.LOW_BATTERY_TITLE] = value
    }
}
