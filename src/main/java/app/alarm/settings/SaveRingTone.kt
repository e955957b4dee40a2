package app.alarm.settings

import app.sessions.DataStoreProvider
import app.sessions.SaveRingToneSetting
import app.sessions.write
import com.fensanix.myfullbatteryalarm.ui.settings.SettingsViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Suspends until the write returns, so call it from a coroutine; the string is stored as given.
 */
suspend fun saveRingTone(viewModel: SettingsViewModel, s: String) {
    DataStoreProvider.dataStore(viewModel.settingsKeys.context).write(SaveRingToneSetting(s))
}

/**
 * saveRingTone, which saves the full alarm's tone URI, in the form the settings Java code
 * launches: `new SaveRingTone(viewModel, value, null)`, the continuation being that null.
 */
class SaveRingTone(
    private val viewModel: SettingsViewModel,
    private val value: String,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = saveRingTone(viewModel, value)
}
