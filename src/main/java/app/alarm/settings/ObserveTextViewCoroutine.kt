/*
 * Passes each text from the view model's text state to TextViewCollector for the
 * checkbox_pause_repeat view.
 */
package app.alarm.settings

import android.widget.TextView
import com.fensanix.myfullbatteryalarm.R
import com.fensanix.myfullbatteryalarm.ui.settings.SettingsFragment

suspend fun ObserveTextViewCoroutine(fragment: SettingsFragment) {
    val checkbox_pause_repeat_check =
        fragment.parentFullBatteryAlarm.findViewById<TextView>(R.id.checkbox_pause_repeat);
    fragment.settingsViewModel.mTextViewState
        .collect {
            // TextViewCollector waits three seconds before returning, so the next value is handled
            // only after that delay.
            TextViewCollector(checkbox_pause_repeat_check, it)
        }
}
