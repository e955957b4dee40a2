/*
 * Handles clicks for several dialogs with one listener type. The kind given at construction
 * selects the action, and target is taken as a HomeFragment for kinds 0 to 9 and as a MainActivity
 * for any other kind. Actions include writing flags to the app preferences, launching permission
 * requests, opening the overlay settings screen and restarting MainActivity. Kind 3 records the
 * tapped item in fragment.selectedOption, which kinds 4 and 5 read, so the item click has to come
 * before the confirming button.
 */
package app.home.callbacks

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import helper.AppHelper
import app.consent.EmptyState
import com.fensanix.myfullbatteryalarm.MainActivity
import com.fensanix.myfullbatteryalarm.ui.home.HomeFragment
import com.fensanix.myfullbatteryalarm.ui.settings.SettingsFragment

// kind selects which dialog button action runs on target
class DialogClickListener(
    private val target: Any,
    private val kind: Int
) : DialogInterface.OnClickListener {

    /**
     * Every branch casts target without a check, so a kind paired with the wrong target type
     * throws ClassCastException before any work is done.
     */
    override fun onClick(di: DialogInterface, which: Int) {
        when (kind) {
            0 -> {
                val fragment = target as HomeFragment
                di.dismiss()
                val context = fragment.myContext
                val editor = AppHelper.preferences(context).edit()
                editor.putBoolean("key_DontShowDialogAgain", true)
                editor.apply()
            }
            1 -> {
                val fragment = target as HomeFragment
                val context = fragment.myContext
                val editor = AppHelper.preferences(context).edit()
                editor.putBoolean("AU_TO_START_KEY", true)
                editor.apply()
                // The flag is applied before this try, so it stays set even when showing or
                // posting below throws; any such exception is dropped.
                try {
                    val value = EmptyState.instance.value
                    val context1 = fragment.myContext
                    EmptyState.show(value, context1, 6)
                    val mainLooper = Looper.getMainLooper()
                    // Runs HomeFragmentRunnable kind 1 on the main thread about 500 ms later,
                    // after show has been called.
                    Handler(mainLooper).postDelayed(HomeFragmentRunnable(fragment, 1), 500L)
                } catch (e: Exception) {
                }
            }
            2 -> {
                val fragment = target as HomeFragment
                di.dismiss()
                fragment.contextAttached = false
            }
            3 -> {
                val fragment = target as HomeFragment
                // which is the index of the tapped list item; kinds 4 and 5 read it back, so
                // picking item 1 and then confirming calls connectBillingClient.
                fragment.selectedOption = which
            }
            4 -> {
                val fragment = target as HomeFragment
                if (fragment.selectedOption == 0) {
                    fragment.saveSliderValue()
                } else {
                    val activity = fragment.activity as MainActivity
                    activity.connectBillingClient()
                }
            }
            5 -> {
                val fragment = target as HomeFragment
                val context = fragment.myContext
                val editor = AppHelper.preferences(context).edit()
                // Stored as the string "TRUE", not a boolean, so it has to be read back as a
                // string.
                editor.putString("RemoveAds_DontShowAgain", "TRUE")
                editor.apply()
                if (fragment.selectedOption == 0) {
                    fragment.saveSliderValue()
                } else {
                    val activity = fragment.activity as MainActivity
                    activity.connectBillingClient()
                }
            }
            6 -> {
                val fragment = target as HomeFragment
                // The launch happens only when AppHelper reports the permission is needed;
                // otherwise the click does nothing.
                if (AppHelper.needsNotificationPermission()) {
                    fragment.permissionsLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
            }
            7 -> {
                val fragment = target as HomeFragment
                di.dismiss()
                if (AppHelper.needsNotificationPermission()) {
                    val ss = HomeFragment.REQUIRED_PERMISSIONS
                    fragment.audioPermissionLauncher.launch(ss)
                } else {
                    val b1 = SettingsFragment.storagePermissions
                    fragment.storagePermissionLauncher.launch(b1)
                }
            }
            8 -> {
                val fragment = target as HomeFragment
                val context = fragment.myContext
                // The package: URI scopes the overlay settings screen to this app's own package.
                val uri = Uri.parse("package:" + context.packageName)
                val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, uri)
                val context1 = fragment.myContext
                context1.startActivity(intent)
            }
            9 -> {
                val fragment = target as HomeFragment
                di.dismiss()
                if (AppHelper.needsBatteryExemption()) {
                    fragment.requestBatteryExemption()
                }
            }
            else -> {
                // Any kind outside 0 to 9 expects a MainActivity target and restarts it: a fresh
                // MainActivity is started, then this one finishes.
                val activity = target as MainActivity
                activity.startActivity(Intent(activity, MainActivity::class.java))
                activity.finish()
            }
        }
    }
}
