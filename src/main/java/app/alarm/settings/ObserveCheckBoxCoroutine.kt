/*
 * Copies each value of the view model's checkbox state onto the notifications checkbox for as long
 * as the flow is collected.
 */
package app.alarm.settings

import com.google.android.material.checkbox.MaterialCheckBox
import com.fensanix.myfullbatteryalarm.R
import com.fensanix.myfullbatteryalarm.ui.settings.SettingsFragment

suspend fun ObserveCheckBoxCoroutine(fragment: SettingsFragment){
    val checkbox_notifications_check = fragment.parentFullBatteryAlarm.findViewById<MaterialCheckBox>(R.id.checkbox_notifications);
        fragment.settingsViewModel.mCheckBoxState
        .collect {
            // The view is looked up once, before collecting, and if it was not found every update
            // does nothing.
            checkbox_notifications_check?.isChecked = it
        }
}
