package app.alarm.settings

import com.fensanix.myfullbatteryalarm.ui.settings.SettingsFragment

internal suspend fun SettingsSecondPreferenceCollector(fragment: SettingsFragment) {
    // Not lifecycle-gated; runs until the flow ends or the caller is cancelled.
    fragment.settingsViewModel.preference.collect(SettingsFieldSetter(fragment, 7))
}
