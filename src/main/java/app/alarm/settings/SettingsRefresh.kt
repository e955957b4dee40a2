/*
 * Feeds the repository's settings stream into the view model, suspending until that flow
 * completes.
 */
package app.alarm.settings

import com.fensanix.myfullbatteryalarm.ui.settings.SettingsViewModel

suspend fun SettingsViewModel.refreshSettings() {
    settingsRepository.observeSettings().collect(SettingsStateCollector(this, 9))
}
