package app.alarm.settings

import app.sessions.DataStoreProvider
import app.sessions.SaveRingToneSetting
import app.sessions.write
import com.fensanix.myfullbatteryalarm.ui.settings.SettingsViewModel

/**
 * Suspends until the write returns, so call it from a coroutine; the string is stored as given.
 */
suspend fun saveRingTone(viewModel: SettingsViewModel, s: String) {
    DataStoreProvider.dataStore(viewModel.settingsKeys.context).write(SaveRingToneSetting(s))
}
