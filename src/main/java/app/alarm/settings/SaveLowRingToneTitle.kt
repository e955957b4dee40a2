package app.alarm.settings

import app.sessions.DataStoreProvider
import app.sessions.SaveLowRingToneTitleSetting
import app.sessions.write
import com.fensanix.myfullbatteryalarm.ui.settings.SettingsViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Suspends until the write returns; the title is stored with no checks here.
 */
suspend fun saveLowRingToneTitle(viewModel: SettingsViewModel, s: String) {
    DataStoreProvider.dataStore(viewModel.settingsKeys.context)
        .write(SaveLowRingToneTitleSetting(s))
}

/**
 * saveLowRingToneTitle, which saves the low alarm's tone title, in the form the settings Java code
 * launches: `new SaveLowRingToneTitle(viewModel, value, null)`, the continuation being that null.
 */
class SaveLowRingToneTitle(
    private val viewModel: SettingsViewModel,
    private val value: String,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = saveLowRingToneTitle(viewModel, value)
}
