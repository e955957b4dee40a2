/*
 * Stores the REPEAT_FOR_LOW_ENABLED flag in DataStore, either by a direct call or through the
 * class form, which a caller launches as a suspend lambda and which ignores its continuation
 * argument.
 */
package app.alarm.settings

import androidx.datastore.preferences.core.edit
import app.sessions.SettingsKeys
import app.sessions.dataStore
import com.fensanix.myfullbatteryalarm.ui.settings.SettingsViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

suspend fun SaveFlagCoroutine2(viewModel: SettingsViewModel, flag : Boolean) {
    // edit applies the change as one atomic transaction and suspends until the value is stored.
    viewModel.dataStoreProvider.context.dataStore.edit { preferences ->
        preferences[SettingsKeys.REPEAT_FOR_LOW_ENABLED] = flag
    }
}

/**
 * The same, in the form SettingsSwitchListener launches:
 * `new SaveFlagCoroutine2(viewModel, flag, null)`.
 */
class SaveFlagCoroutine2(
    private val viewModel: SettingsViewModel,
    private val flag: Boolean,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    /**
     * The two-argument call resolves to the suspend function, not to this three-argument
     * constructor.
     */
    override suspend fun invoke(scope: CoroutineScope) = SaveFlagCoroutine2(viewModel, flag)
}
