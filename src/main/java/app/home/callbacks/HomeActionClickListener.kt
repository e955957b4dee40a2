/*
 * Routes a click by clickId to HomeFragment: 0 gates the settings dialog behind the audio or
 * storage read permission, 1 gates the overlay check behind the notification permission, and other
 * values open billing. Each branch relies on the fragment's permission launchers and dialogs, so
 * the fragment must be attached, with its launchers registered, before a click arrives.
 */
package app.home.callbacks

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import androidx.core.content.ContextCompat
import com.fensanix.myfullbatteryalarm.MainActivity
import com.fensanix.myfullbatteryalarm.ui.home.HomeFragment
import com.fensanix.myfullbatteryalarm.ui.settings.SettingsFragment
import helper.AppHelper

/**
 * One listener class serves several views. clickId picks the branch: 0 and 1 are handled here, and
 * any other value connects the billing client.
 */
class HomeActionClickListener(
    val fragment: HomeFragment,
    val clickId: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Any clickId other than 0 and 1 casts the host activity to MainActivity, which throws if
        // the fragment is detached or hosted by another activity.
        when (clickId) {
            0 -> {
                // Android 13 checks READ_MEDIA_AUDIO, the isAndroid11 branch checks
                // READ_EXTERNAL_STORAGE, and older versions open the settings dialog with no
                // runtime check.
                if (AppHelper.isAndroid13()) {
                    val hasPermissions = ContextCompat.checkSelfPermission(
                        fragment.myContext, Manifest.permission.READ_MEDIA_AUDIO
                    ) == PackageManager.PERMISSION_GRANTED
                    // Order matters: a granted permission opens settings, a request the user
                    // denied before shows the rationale dialog first, and only otherwise is the
                    // system request launched.
                    when {
                        hasPermissions -> fragment.showSettingsDialog()
                        fragment.shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_AUDIO) -> fragment.showPermissionDialog()
                        // Reached only when the permission is missing and no rationale is due; the
                        // outcome arrives in audioPermissionLauncher's callback, not here.
                        AppHelper.isAndroid13() -> fragment.audioPermissionLauncher.launch(
                            HomeFragment.REQUIRED_PERMISSIONS
                        )
                    }
                } else if (AppHelper.isAndroid11()) {
                    val hasPermissions = ContextCompat.checkSelfPermission(
                        fragment.requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED
                    when {
                        // This branch has no rationale step: without the permission, the storage
                        // request launches at once.
                        hasPermissions -> fragment.showSettingsDialog()
                        else -> fragment.storagePermissionLauncher.launch(SettingsFragment.storagePermissions)
                    }
                } else {
                    // Below the isAndroid11 branch, no runtime permission is asked for.
                    fragment.showSettingsDialog()
                }
            }
            // On Android 13 the overlay check runs only once POST_NOTIFICATIONS is granted.
            // Outside the isAndroid11 branch the slider change is applied directly.
            1 -> {
                if (AppHelper.isAndroid11()) {
                    if (AppHelper.isAndroid13()) {
                        val granted = ContextCompat.checkSelfPermission(
                            fragment.myContext, Manifest.permission.POST_NOTIFICATIONS
                        ) == PackageManager.PERMISSION_GRANTED
                        when {
                            // Same order as branch 0: a grant goes straight on, a due rationale
                            // shows the confirmation dialog, and otherwise the request launches.
                            granted -> fragment.checkOverlayPermission()
                            fragment.shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS) -> fragment.showConfirmationDialog()
                            AppHelper.isAndroid13() -> fragment.permissionsLauncher.launch(
                                Manifest.permission.POST_NOTIFICATIONS
                            )
                        }
                    } else {
                        // Before Android 13, notifications need no runtime grant, so the overlay
                        // check runs directly.
                        fragment.checkOverlayPermission()
                    }
                } else {
                    fragment.applySliderChange()
                }
            }
            else -> {
                (fragment.activity as MainActivity).connectBillingClient()
            }
        }
    }
}

/**
 * The home screen's button listener under the name DelayedSetupCoroutine uses (the Java class
 * HomeClickListener is the popup-menu listener).
 */
fun HomeClickListener(fragment: HomeFragment, clickId: Int) =
    HomeActionClickListener(fragment, clickId)
