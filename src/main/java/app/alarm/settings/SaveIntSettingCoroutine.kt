/*
 * Stores an Int under REPEAT_FOR_FULL in DataStore. SettingsDialogClickListener passes it the list
 * position recorded by action 3.
 */
package app.alarm.settings

import androidx.datastore.preferences.core.edit
import app.sessions.SettingsKeys
import app.sessions.dataStore
import com.fensanix.myfullbatteryalarm.ui.settings.SettingsViewModel

suspend fun SaveIntSettingCoroutine(viewModel: SettingsViewModel, radioGroup : Int) {
    viewModel.dataStoreProvider.context.dataStore.edit { preferences ->
        preferences[SettingsKeys.REPEAT_FOR_FULL] = radioGroup
    }
}
