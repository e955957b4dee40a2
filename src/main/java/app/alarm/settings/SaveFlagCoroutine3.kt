package app.alarm.settings

import androidx.datastore.preferences.core.edit
import app.sessions.SettingsKeys
import app.sessions.dataStore
import com.fensanix.myfullbatteryalarm.ui.settings.SettingsViewModel

/**
 * Stores flag under LOW_BATTERY_TITLE_ENABLED and suspends until DataStore commits the edit.
 */
suspend fun SaveFlagCoroutine3(viewModel: SettingsViewModel, flag : Boolean) {
    viewModel.dataStoreProvider.context.dataStore.edit { preferences ->
        preferences[SettingsKeys.LOW_BATTERY_TITLE_ENABLED] = flag
    }
}
