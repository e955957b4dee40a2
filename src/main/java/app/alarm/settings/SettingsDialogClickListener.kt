/*
 * Handles clicks in the settings dialogs and picks its work by the action code fixed at
 * construction. Actions 0, 3 and 10 only record which on the fragment. Actions 1, 4 and else read
 * that recorded value back and persist it, so the record must come first or an older value is
 * saved. The other actions dismiss or hide dialogs and start permission requests.
 */
package app.alarm.settings

import android.content.DialogInterface
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.viewModelScope
import app.home.callbacks.DelayedDismissRunnable
import helper.AppHelper
import app.util.LocaleUtils
import com.fensanix.myfullbatteryalarm.MainActivity
import com.fensanix.myfullbatteryalarm.ui.home.HomeFragment
import com.fensanix.myfullbatteryalarm.ui.settings.SettingsFragment
import kotlinx.coroutines.launch

class SettingsDialogClickListener(
    val fragment: SettingsFragment,
    val action: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {

        // Action 5 and any code not listed here reach the else branch.
        when (action) {
            0 -> {
                // Remember the chosen language until the dialog is confirmed
                fragment.selectedLanguagePosition = which
            }

            1 ->
            {
                Log.i("IMPLangTag", "calling saveLanguage at 296 in Settings Fragment")
                // apply updates the in-memory preferences at once and writes to disk later, so
                // reads in this process see the new position straight away.
                val editor = AppHelper.getPreferences(fragment.myContext).edit()
                editor.putInt("selected_language_position", fragment.selectedLanguagePosition)
                editor.apply()
                // An exception in any step, such as an activity that is not a MainActivity, skips
                // the remaining steps without any message.
                try {
                    // Apply the saved locale and restart the main screen
                    val locale = LocaleUtils.getSavedLocale(fragment.myContext)
                    LocaleUtils.setLocale(fragment.myContext, locale)
                    val activity: MainActivity = fragment.activity as MainActivity
                    // The old activity is finished before a fresh MainActivity is started.
                    activity.finish()
                    fragment.startActivity(Intent(fragment.myContext, MainActivity::class.java))
                } catch (e: Exception) {
                }
                Log.i("IMPLangTag", "after saveLanguage and now handler for 500 ms at 298 in Settings Fragment")
            }

            2 -> {
                dialog.dismiss()
                fragment.hidePermissionDialog()
            }

            3 -> {
                // For example, tapping the third entry gives which = 2, and action 4 later stores
                // 2 under REPEAT_FOR_FULL.
                fragment.selectedFullRepeatPosition = which
            }

            4 -> {
                val viewModel = fragment.settingsViewModel
                val position = fragment.selectedFullRepeatPosition
                // position is read before launch, so the value from the time of the click is
                // saved. launch returns at once, so the two calls below do not wait for the write.
                viewModel.viewModelScope.launch {
                    SaveIntSettingCoroutine(viewModel, position)
                }
                fragment.updateAlarmFromRingingOrScheduleFragment()
                fragment.hidePermissionDialog()
            }

            6 -> {
                dialog.dismiss()
                if (AppHelper.isAtLeastTiramisu()) {
                    fragment.launchActivity.launch(HomeFragment.REQUIRED_PERMISSIONS)
                } else {
                    fragment.launchActivity_LEGACY.launch(
                        SettingsFragment.storagePermissions)
                }
            }

            7 -> {
                // The runnable runs on the main thread 150 ms later, after hidePermissionDialog
                // below has already run.
                Handler(Looper.getMainLooper()).postDelayed(
                    DelayedDismissRunnable(dialog, 4), 150L)
                fragment.hidePermissionDialog()
            }

            8 -> {
                dialog.dismiss()
                if (AppHelper.isAtLeastTiramisu()) {
                    fragment.requestPermissionsLauncher.launch(HomeFragment.REQUIRED_PERMISSIONS)
                } else {
                    fragment.requestPermissionsLauncherLegacy.launch(
                        SettingsFragment.storagePermissions)
                }
            }

            9 -> {
                if (AppHelper.isAtLeastTiramisu()) {
                    // When isAtLeastTiramisu is false, this action does nothing.
                    fragment.notificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
                }
            }

            10 -> {
                fragment.selectedLowRepeatPosition = which
            }

            else -> {
                val viewModel = fragment.settingsViewModel
                val position = fragment.selectedLowRepeatPosition
                // As in action 4, the REPEAT_FOR_LOW write runs in the background while the alarm
                // update and the dismiss go ahead.
                viewModel.viewModelScope.launch {
                    SaveIntSettingCoroutine2(viewModel, position)
                }
                fragment.updateAlarmForLowRepeat()
                dialog.dismiss()
            }
        }
    }

}
