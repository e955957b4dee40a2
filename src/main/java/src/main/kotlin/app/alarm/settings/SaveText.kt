package app.alarm.settings

import app.sessions.DataStoreProvider
import app.sessions.SaveTextSetting
import app.sessions.write
import com.fensanix.myfullbatteryalarm.ui.settings.SettingsViewModel

/**
 * Suspends until the write returns, so call it from a coroutine.
 */
suspend fun saveText(viewModel: SettingsViewModel, s: String) {
    DataStoreProvider.dataStore(viewModel.settingsKeys.context)
        .write(SaveTextSetting(s))
}
