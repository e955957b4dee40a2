/*
 * Does for the low alarm what the full-battery binder does: each lowBatteryCheckBoxAndLabel value
 * reaches one collector holding the low-alarm title label and switch check box.
 */
package app.alarm.settings

import android.widget.TextView
import com.google.android.material.checkbox.MaterialCheckBox
import com.fensanix.myfullbatteryalarm.R
import com.fensanix.myfullbatteryalarm.ui.settings.SettingsFragment

suspend fun SettingsFragment.lowBatteryCheckBoxAndLabelBinder() {
    val lowBatteryLabel = parentLowBatteryAlarm.findViewById<TextView>(R.id.txt_title_alarm_low_battery)
    val checkBox = parentLowBatteryAlarm.findViewById<MaterialCheckBox>(R.id.check_box_low_battery_switch)
    // Passes 1 here where the full-battery binder passes 0.
    settingsViewModel.lowBatteryCheckBoxAndLabel.collect(CheckBoxAndLabelCollector(
        lowBatteryLabel,
        this,
        checkBox,
        1
    ))
}
