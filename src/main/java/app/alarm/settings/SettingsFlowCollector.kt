/*
 * Collects settingsViewModel.flow, handing each emitted value to SettingsFieldSetter(fragment, 3).
 */
package app.alarm.settings

import com.fensanix.myfullbatteryalarm.ui.settings.SettingsFragment

internal suspend fun SettingsFlowCollector(fragment: SettingsFragment) {
    fragment.settingsViewModel.flow.collect(SettingsFieldSetter(fragment, 3))
}
