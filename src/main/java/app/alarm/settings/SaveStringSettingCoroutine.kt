/*
 * Stores a String under LOW_BATTERY_TITLE in DataStore, either by a direct call or through the
 * class form, which a caller launches as a suspend lambda and which ignores both the scope and the
 * continuation.
 */
package app.alarm.settings

import androidx.datastore.preferences.core.edit
import app.sessions.SettingsKeys
import app.sessions.dataStore
import com.fensanix.myfullbatteryalarm.ui.settings.SettingsViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

suspend fun SaveStringSettingCoroutine(viewModel: SettingsViewModel, value : String) {
    // edit runs as one atomic transaction, suspends until the value is stored, and passes a failed
    // write on to the caller as an exception.
    viewModel.dataStoreProvider.context.dataStore.edit { preferences ->
        preferences[SettingsKeys.LOW_BATTERY_TITLE] = value
    }
}

/**
 * The same, in the form SliderDialogClickListener launches:
 * `new SaveStringSettingCoroutine(viewModel, value, null)`.
 */
class SaveStringSettingCoroutine(
    private val viewModel: SettingsViewModel,
    private val value: String,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    /**
     * The two-argument call resolves to the suspend function, not to this three-argument
     * constructor.
     */
    override suspend fun invoke(scope: CoroutineScope) = SaveStringSettingCoroutine(viewModel, value)
}
