/*
 * Hands each value from settingsKeys.switchA() to a ViewModelCollector for the view model; read()
 * suspends meanwhile.
 */
package app.alarm.settings

import com.fensanix.myfullbatteryalarm.ui.settings.SettingsViewModel

class ModelDataSwitchA(private val viewModel: SettingsViewModel) {
    suspend fun read() {
        viewModel.settingsKeys.switchA().collect(ViewModelCollector(viewModel, 5))
    }
}
