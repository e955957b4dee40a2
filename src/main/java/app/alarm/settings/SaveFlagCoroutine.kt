package app.alarm.settings

import androidx.datastore.preferences.core.edit
import app.sessions.SettingsKeys
import app.sessions.dataStore
import com.fensanix.myfullbatteryalarm.ui.settings.SettingsViewModel

/**
 * Stores flag under REPEAT_FOR_FULL_ENABLED and suspends until DataStore commits the edit.
 */
suspend fun SaveFlagCoroutine(viewModel: SettingsViewModel, flag : Boolean) {
    viewModel.dataStoreProvider.context.dataStore.edit { preferences ->
        preferences[SettingsKeys.REPEAT_FOR_FULL_ENABLED] = flag
    }
}
