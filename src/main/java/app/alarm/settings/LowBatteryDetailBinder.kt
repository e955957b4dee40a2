/*
 * Hands each lowBatteryDetail value to a TextBinder over the low-alarm detail text view, with this
 * fragment as the binder's second argument, and suspends while collecting.
 */
package app.alarm.settings

import android.widget.TextView
import com.fensanix.myfullbatteryalarm.R
import com.fensanix.myfullbatteryalarm.ui.settings.SettingsFragment

suspend fun SettingsFragment.lowBatteryDetailBinder() {
    parentLowBatteryAlarm.findViewById<TextView>(R.id.txt_detail_alarm_low_battery)
        .also { txtView ->
            settingsViewModel.lowBatteryDetail.collect(
                TextBinder(
                    txtView,
                    this,
                    1
                )
            )
        }
}
