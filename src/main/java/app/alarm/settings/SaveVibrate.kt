package app.alarm.settings

import app.sessions.DataStoreProvider
import app.sessions.SaveVibrateSetting
import app.sessions.write
import com.fensanix.myfullbatteryalarm.ui.settings.SettingsViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Suspends until the write returns; call it from a coroutine.
 */
suspend fun saveVibrate(viewModel: SettingsViewModel, bool: Boolean) {
    DataStoreProvider.dataStore(viewModel.settingsKeys.context).write(SaveVibrateSetting(bool))
}

/**
 * saveVibrate, which saves the low alarm's vibrate flag, in the form the settings Java code
 * launches: `new SaveVibrate(viewModel, value, null)`, the continuation being that null.
 */
class SaveVibrate(
    private val viewModel: SettingsViewModel,
    private val value: Boolean,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = saveVibrate(viewModel, value)
}
