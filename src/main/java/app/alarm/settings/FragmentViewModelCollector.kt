package app.alarm.settings

import com.fensanix.myfullbatteryalarm.ui.settings.SettingsFragment

class FragmentViewModelCollector(private val fragment: SettingsFragment) {
    suspend fun collect() {
        // Suspends until fields completes or the calling coroutine is cancelled, so this call does
        // not return on its own.
        fragment.settingsViewModel.fields.collect(SettingsFieldSetter(fragment, 8))
    }
}
