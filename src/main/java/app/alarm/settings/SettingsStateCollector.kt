/*
 * Collects settingsViewModel.state, handing each emitted value to SettingsFieldSetter(fragment,
 * 2).
 */
package app.alarm.settings

import com.fensanix.myfullbatteryalarm.ui.settings.SettingsFragment

internal suspend fun SettingsStateCollector(fragment: SettingsFragment) {
    fragment.settingsViewModel.state.collect(SettingsFieldSetter(fragment, 2))
}
