/*
 * Passes each fullBatteryChecked value from the view model to a CheckBoxStateBinder wrapping the
 * full-battery check box found inside parentFullBatteryAlarm.
 */
package app.alarm.settings

import com.google.android.material.checkbox.MaterialCheckBox
import com.fensanix.myfullbatteryalarm.R
import com.fensanix.myfullbatteryalarm.ui.settings.SettingsFragment

suspend fun SettingsFragment.fullBatteryCheckBoxBinder() {
    parentFullBatteryAlarm.findViewById<MaterialCheckBox>(R.id.check_box_full_battery).also {
        settingsViewModel.fullBatteryChecked.collect(
            CheckBoxStateBinder(
                it,
                1,
            )
        )
    }
}
