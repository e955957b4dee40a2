/*
 * Collects settingsViewModel.preference, as SettingsPreferenceCollector does, but with
 * SettingsFieldSetter(fragment, 7); the class wraps this as a suspend block.
 */
package app.alarm.settings

import com.fensanix.myfullbatteryalarm.ui.settings.SettingsFragment
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

internal suspend fun SettingsSecondPreferenceCollector(fragment: SettingsFragment) {
    fragment.settingsViewModel.preference.collect(SettingsFieldSetter(fragment, 7))
}

/**
 * The same, in the form DialogDismissListener launches:
 * `new SettingsSecondPreferenceCollector(fragment, null)`.
 */
class SettingsSecondPreferenceCollector(
    private val fragment: SettingsFragment,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    /**
     * The one-argument call matches only the top-level function, since the constructor needs two.
     */
    override suspend fun invoke(scope: CoroutineScope) = SettingsSecondPreferenceCollector(fragment)
}
