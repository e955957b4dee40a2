package app.alarm.settings

import app.sessions.DataStoreProvider
import app.sessions.SaveFullRingToneTitleSetting
import app.sessions.write
import com.fensanix.myfullbatteryalarm.ui.settings.SettingsViewModel

/**
 * Suspends until the write returns; the title is stored with no checks here.
 */
suspend fun saveFullRingToneTitle(viewModel: SettingsViewModel, s: String) {
    DataStoreProvider.dataStore(viewModel.settingsKeys.context)
        .write(SaveFullRingToneTitleSetting(s))
}
