package app.alarm.settings

import app.sessions.DataStoreProvider
import app.sessions.SaveVibrateFullSetting
import app.sessions.write
import com.fensanix.myfullbatteryalarm.ui.settings.SettingsViewModel

/**
 * Suspends until the write returns; call it from a coroutine.
 */
suspend fun saveVibrateFull(viewModel: SettingsViewModel, bool: Boolean) {
    DataStoreProvider.dataStore(viewModel.settingsKeys.context).write(SaveVibrateFullSetting(bool))
}
