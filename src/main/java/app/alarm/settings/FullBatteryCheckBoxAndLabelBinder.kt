/*
 * Feeds every value of the view model's fullBatteryCheckBoxAndLabel flow to one collector built
 * over the full-alarm title label and the switch check box.
 */
package app.alarm.settings

import android.widget.TextView
import com.google.android.material.checkbox.MaterialCheckBox
import com.fensanix.myfullbatteryalarm.R
import com.fensanix.myfullbatteryalarm.ui.settings.SettingsFragment

suspend fun SettingsFragment.fullBatteryCheckBoxAndLabelBinder() {
    val checkBox = parentFullBatteryAlarm.findViewById<MaterialCheckBox>(R.id.check_box_full_battery_switch)
    val fullBatteryLabel = parentFullBatteryAlarm.findViewById<TextView>(R.id.txt_title_alarm_full_battery)
    // Collecting suspends here until the flow ends or the coroutine is cancelled, so later code in
    // the same coroutine waits.
    settingsViewModel.fullBatteryCheckBoxAndLabel.collect(CheckBoxAndLabelCollector(
        fullBatteryLabel,
        this,
        checkBox,
        0
    ))
}
