/*
 * Sends each fullBatteryLabel value to a TextBinder over the full-battery text view looked up
 * under parentFullBatteryAlarm, and suspends the calling coroutine while collecting.
 */
package app.alarm.settings

import android.widget.TextView
import com.fensanix.myfullbatteryalarm.R
import com.fensanix.myfullbatteryalarm.ui.settings.SettingsFragment

suspend fun SettingsFragment.fullBatteryLabelBinder() {
    parentFullBatteryAlarm.findViewById<TextView>(R.id.txt_alarm_full_battery).also { txtView ->
        settingsViewModel.fullBatteryLabel.collect(
            TextBinder(
                txtView,
                this,
                0
            )
        )
    }
}
