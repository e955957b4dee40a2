package app.alarm.settings

import com.fensanix.myfullbatteryalarm.ui.settings.SettingsFragment

class SettingsViewModelCollector(
    private val fragment: SettingsFragment
) {

    /**
     * Suspends while fieldChanges keeps emitting; each event gets a fresh SettingsFieldSetter.
     */
    suspend fun run() = with(fragment) {
        settingsViewModel.fieldChanges.collect { event ->
            SettingsFieldSetter(this).run(event)
        }
    }
}
