/*
 * Serves as a suspend block over a CoroutineScope that collects the fragment's
 * settingsViewModel.fields into a SettingsFieldSetter for that fragment.
 */
package app.alarm.settings

import com.fensanix.myfullbatteryalarm.ui.settings.SettingsFragment
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class FragmentViewModelCollector(private val fragment: SettingsFragment) : suspend (CoroutineScope) -> Unit {
    /** The form DialogDismissListener launches: `new FragmentViewModelCollector(fragment, null)`. */
    constructor(
        fragment: SettingsFragment,
        @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?
    ) : this(fragment)

    /**
     * Implements the function type; the scope is ignored, and the call suspends in collect until
     * collection ends.
     */
    override suspend fun invoke(scope: CoroutineScope) = collect()

    suspend fun collect() {
        fragment.settingsViewModel.fields.collect(SettingsFieldSetter(fragment, 8))
    }
}
