/*
 * Fills the settings screen's three containers with their inflated layouts: the button row appears
 * at once, and the full and low battery alarm sections each fade in over 300 ms after a 50 ms
 * pause. Once all three are placed, it launches a separate coroutine in the fragment's view
 * lifecycle scope. That coroutine sets the update message on the view model, shows it for 150 ms,
 * then hides it. The fragment's containers, context and view model must already exist when this
 * runs.
 */
package app.alarm.settings

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.fensanix.myfullbatteryalarm.R
import com.fensanix.myfullbatteryalarm.ui.settings.SettingsFragment
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal suspend fun SettingsLayoutLauncher(fragment: SettingsFragment) {
    // Runs once per view, in the view's lifecycle scope that the fragment launches it in.
    run {
        // The inflater comes from myContext; because each inflate below passes a non-null parent,
        // the inflated views are attached to that container.
        val homefragmConerParent = fragment.myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        val parentHorizontal = fragment.parentHorizontal
        homefragmConerParent.inflate(R.layout.custom_inflater_settings_buttons, parentHorizontal)
        parentHorizontal.visibility = View.VISIBLE

        // Staggers sections by 50 ms; a destroyed view that cancels here skips the rest.
        delay(50)

        val parentFullBatteryAlarm = fragment.parentFullBatteryAlarm
        homefragmConerParent.inflate(R.layout.custom_inflater_settings_full_battery_alarm, parentFullBatteryAlarm)
        // Setting alpha to 0 before making the section visible keeps it from flashing fully opaque
        // before the fade to 1.
        parentFullBatteryAlarm.alpha = 0.0f
        parentFullBatteryAlarm.visibility = View.VISIBLE
        parentFullBatteryAlarm.animate()
            .alpha(1.0f)
            .setDuration(300)
            .setListener(null)

        delay(50)

        val parentLowBatteryAlarm = fragment.parentLowBatteryAlarm
        homefragmConerParent.inflate(R.layout.custom_inflater_settings_low_battery_alarm, parentLowBatteryAlarm)
        parentLowBatteryAlarm.alpha = 0.0f
        parentLowBatteryAlarm.visibility = View.VISIBLE
        parentLowBatteryAlarm.animate()
            .alpha(1.0f)
            .setDuration(300)
            .setListener(null)

        // Launching here lets this function return right away while the message stays up for 150
        // ms on its own.
        val scope = fragment.viewLifecycleOwner.lifecycleScope
        // Show the update message briefly, then hide it again
        scope.launch {
            try {
                // A failure in the string lookup or the message calls is printed and swallowed, so
                // it does not reach the view scope.
                val message = fragment.myContext.resources.getString(R.string.settings_update_message_all)
                fragment.settingsViewModel.showMessage(message)
                fragment.showAlarmMessage()
                delay(150)
                fragment.hideAlarmMessage()
            }catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
