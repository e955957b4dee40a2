package app.alarm.settings

import app.sessions.DataStoreProvider
import app.sessions.SaveThemePrefSetting
import app.sessions.write
import com.fensanix.myfullbatteryalarm.ui.settings.SettingsViewModel

/**
 * The int is stored as given; nothing here checks its range.
 */
suspend fun saveThemePref(viewModel: SettingsViewModel, int: Int) {
    DataStoreProvider.dataStore(viewModel.settingsKeys.context).write(SaveThemePrefSetting(int))
}
