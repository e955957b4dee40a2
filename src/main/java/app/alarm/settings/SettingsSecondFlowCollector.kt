/*
 * Collects settingsViewModel.flow, the same flow SettingsFlowCollector reads, but with
 * SettingsFieldSetter(fragment, 6); the class wraps this as a suspend block.
 */
package app.alarm.settings

import com.fensanix.myfullbatteryalarm.ui.settings.SettingsFragment
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

internal suspend fun SettingsSecondFlowCollector(fragment: SettingsFragment) {
    fragment.settingsViewModel.flow.collect(SettingsFieldSetter(fragment, 6))
}

/**
 * The same, in the form DialogDismissListener launches:
 * `new SettingsSecondFlowCollector(fragment, null)`.
 */
class SettingsSecondFlowCollector(
    private val fragment: SettingsFragment,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    /**
     * The one-argument call matches only the top-level function, since the constructor needs two.
     */
    override suspend fun invoke(scope: CoroutineScope) = SettingsSecondFlowCollector(fragment)
}
