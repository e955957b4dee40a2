/*
 * Like ModelDataSwitchA, but collects settingsKeys.switchB() into a ViewModelCollector built with
 * 7.
 */
package app.alarm.settings

import com.fensanix.myfullbatteryalarm.ui.settings.SettingsViewModel

class ModelDataSwitchB(private val viewModel: SettingsViewModel) {
    suspend fun read() {
        viewModel.settingsKeys.switchB().collect(ViewModelCollector(viewModel, 7))
    }
}
