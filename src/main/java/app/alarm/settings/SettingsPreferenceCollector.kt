/*
 * Collects settingsViewModel.preference, handing each emitted value to
 * SettingsFieldSetter(fragment, 4).
 */
package app.alarm.settings

import com.fensanix.myfullbatteryalarm.ui.settings.SettingsFragment

internal suspend fun SettingsPreferenceCollector(fragment: SettingsFragment) {
    fragment.settingsViewModel.preference.collect(SettingsFieldSetter(fragment, 4))
}
