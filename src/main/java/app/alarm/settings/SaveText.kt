package app.alarm.settings

import app.sessions.DataStoreProvider
import app.sessions.SaveLowRingToneSetting as SaveTextSetting
import app.sessions.write
import com.fensanix.myfullbatteryalarm.ui.settings.SettingsViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Suspends until the write returns, so call it from a coroutine.
 */
suspend fun saveText(viewModel: SettingsViewModel, s: String) {
    DataStoreProvider.dataStore(viewModel.settingsKeys.context)
        .write(SaveTextSetting(s))
}

/**
 * saveText, which saves the low alarm's tone URI, in the form the settings Java code
 * launches: `new SaveText(viewModel, value, null)`, the continuation being that null.
 */
class SaveText(
    private val viewModel: SettingsViewModel,
    private val value: String,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = saveText(viewModel, value)
}
