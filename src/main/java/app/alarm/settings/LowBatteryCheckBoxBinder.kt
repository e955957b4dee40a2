/*
 * Routes each lowBatteryChecked value to a CheckBoxStateBinder over the low-battery check box
 * inside parentLowBatteryAlarm, suspending while the flow is collected.
 */
package app.alarm.settings

import com.google.android.material.checkbox.MaterialCheckBox
import com.fensanix.myfullbatteryalarm.R
import com.fensanix.myfullbatteryalarm.ui.settings.SettingsFragment

suspend fun SettingsFragment.lowBatteryCheckBoxBinder() {
    parentLowBatteryAlarm.findViewById<MaterialCheckBox>(R.id.check_box_low_battery).also { checkBox ->
        settingsViewModel.lowBatteryChecked.collect(CheckBoxStateBinder(checkBox, 2))
    }
}
