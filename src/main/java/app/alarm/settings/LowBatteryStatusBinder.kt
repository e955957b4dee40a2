/*
 * Collects lowBatteryTitle into a TextViewCollector over the low-alarm status text view found
 * under parentLowBatteryAlarm.
 */
package app.alarm.settings

import android.widget.TextView
import com.fensanix.myfullbatteryalarm.R
import com.fensanix.myfullbatteryalarm.ui.settings.SettingsFragment

suspend fun SettingsFragment.lowBatteryStatusBinder() {
    parentLowBatteryAlarm.findViewById<TextView>(R.id.txt_alarm_low_battery).also { txt ->
        settingsViewModel.lowBatteryTitle.collect(TextViewCollector(txt, 1))
    }
}
