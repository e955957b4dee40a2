/*
 * Collects settingsViewModel.alarm, handing each emitted value to SettingsFieldSetter(fragment,
 * 5).
 */
package app.alarm.settings

import com.fensanix.myfullbatteryalarm.ui.settings.SettingsFragment

internal suspend fun SettingsAlarmCollector(fragment: SettingsFragment) {
    fragment.settingsViewModel.alarm.collect(SettingsFieldSetter(fragment, 5))
}
