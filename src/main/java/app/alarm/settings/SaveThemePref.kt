package app.alarm.settings

import app.sessions.DataStoreProvider
import app.sessions.SaveThemePrefSetting
import app.sessions.write
import com.fensanix.myfullbatteryalarm.ui.settings.SettingsViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The int is stored as given; nothing here checks its range.
 */
suspend fun saveThemePref(viewModel: SettingsViewModel, int: Int) {
    DataStoreProvider.dataStore(viewModel.settingsKeys.context).write(SaveThemePrefSetting(int))
}

/**
 * saveThemePref, which saves the theme index, in the form the settings Java code
 * launches: `new SaveThemePref(viewModel, value, null)`, the continuation being that null.
 */
class SaveThemePref(
    private val viewModel: SettingsViewModel,
    private val value: Int,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = saveThemePref(viewModel, value)
}
