package app.alarm.settings

import com.fensanix.myfullbatteryalarm.ui.settings.SettingsFragment

internal suspend fun SettingsSecondFlowCollector(fragment: SettingsFragment) {
    // Suspends here until the flow ends or the caller is cancelled.
    fragment.settingsViewModel.flow.collect(SettingsFieldSetter(fragment, 6))
}
