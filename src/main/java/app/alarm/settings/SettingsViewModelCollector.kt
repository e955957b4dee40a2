package app.alarm.settings

import com.fensanix.myfullbatteryalarm.ui.settings.SettingsFragment

class SettingsViewModelCollector(
    private val fragment: SettingsFragment
) {

    /**
     * Suspends while fieldChanges keeps emitting; each event gets a fresh SettingsFieldSetter of
     * kind 0, which keeps it in primaryIntSetting.
     */
    suspend fun run() = with(fragment) {
        settingsViewModel.fieldChanges.collect { event ->
            SettingsFieldSetter(this, 0).emit(event)
        }
    }
}
