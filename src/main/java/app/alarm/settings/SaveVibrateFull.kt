package app.alarm.settings

import app.sessions.DataStoreProvider
import app.sessions.SaveVibrateFullSetting
import app.sessions.write
import com.fensanix.myfullbatteryalarm.ui.settings.SettingsViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Suspends until the write returns; call it from a coroutine.
 */
suspend fun saveVibrateFull(viewModel: SettingsViewModel, bool: Boolean) {
    DataStoreProvider.dataStore(viewModel.settingsKeys.context).write(SaveVibrateFullSetting(bool))
}

/**
 * saveVibrateFull, which saves the full alarm's vibrate flag, in the form the settings Java code
 * launches: `new SaveVibrateFull(viewModel, value, null)`, the continuation being that null.
 */
class SaveVibrateFull(
    private val viewModel: SettingsViewModel,
    private val value: Boolean,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = saveVibrateFull(viewModel, value)
}
