/*
 * Tests the home screen in MainActivity through the clicks, dialogs and permission answers a user
 * would give. start() sets the notification, overlay and battery-optimisation state first and only
 * then launches the activity, because the enable flow checks these gates in order. The flow asks
 * for the permission, shows the overlay and optimisation prompts, then the pro-feature dialog, and
 * ends by storing the level and switching the alarm on. Every interaction is followed by idle(),
 * so the screen's delayed posts have run before anything is asserted. The controller is kept so
 * one test can drive the activity's lifecycle.
 */
package com.fensanix.myfullbatteryalarm.ui.home

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.PowerManager
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.datastore.preferences.core.edit
import androidx.navigation.fragment.NavHostFragment
import app.ringtone2.RingtonePickerDialogFragment
import app.sessions.DataStoreProvider
import app.sessions.SettingsKeys
import app.state.ToggleState
import com.fensanix.myfullbatteryalarm.AppStart
import com.fensanix.myfullbatteryalarm.MainActivity
import com.fensanix.myfullbatteryalarm.R
import com.google.android.material.slider.Slider
import helper.AppHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSettings
import java.util.concurrent.TimeUnit

/** The home screen in MainActivity: the battery level, the full-alarm switch and its gates. */
@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {
    private val app get() = AppStart.app
    private lateinit var controller: ActivityController<MainActivity>
    private val activity get() = controller.get()

    @After
    fun clear() = AppStart.clearStores()

    /** Starts the app; by default notifications and the overlay are allowed and the app is exempt from battery optimisation. */
    private fun start(notifications: Boolean = true, overlay: Boolean = true, exempt: Boolean = true) {
        // Grants or denies the permission explicitly, so each test sets its own state.
        if (notifications) shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        else shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        ShadowSettings.setCanDrawOverlays(overlay)
        shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, exempt)
        // The controller is kept so the lifecycle test can pause, stop and resume the activity.
        controller = AppStart.mainActivity()
        idle()
    }

    /** Runs the main looper past the screen's delayed steps (its 500 ms waits, the 150 ms dialog posts). */
    private fun idle() = ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)

    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()
    private val slider get() = activity.findViewById<Slider>(R.id.slider)
    private val warning get() = activity.findViewById<View>(R.id.warningTv).visibility

    private fun click(id: Int) {
        activity.findViewById<View>(id).performClick()
        idle()
    }

    /**
     * Takes the newest shown dialog with this title. last throws if there is none, and the cast
     * fails if it is not an AlertDialog.
     */
    private fun dialogTitled(title: String) = ShadowDialog.getShownDialogs().last {
        it.isShowing && it.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text == title
    } as AlertDialog

    private fun AlertDialog.press(button: Int) {
        getButton(button).performClick()
        idle()
    }

    /** In the pro-feature dialog: 0 keeps the ads, 1 removes them; then OK. */
    private fun chooseInProDialog(option: Int, button: Int = DialogInterface.BUTTON_POSITIVE) {
        val dialog = dialogTitled("Pro feature")
        // An item click at the option's position picks it; the row view is not needed.
        dialog.listView.performItemClick(null, option, option.toLong())
        dialog.press(button)
    }

    /** The stored level, once the app's own writes (queued before this one) are done. */
    private fun savedLevel() = AppStart.await { DataStoreProvider.getDataStore(app).updateData { it }[SettingsKeys.batteryValueKey] }

    /** The user's answer to the last permission request, as the system hands it back. */
    private fun answerPermissionRequest(granted: Boolean) {
        val request = shadowOf(activity).lastRequestedPermission
        for (permission in request.requestedPermissions) {
            if (granted) shadowOf(app).grantPermissions(permission) else shadowOf(app).denyPermissions(permission)
        }
        val result = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        // Hands back one result per requested permission, all with the same answer.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { result })
        idle()
    }

    @Test
    fun enableStoresTheLevelAndSwitchesTheFullAlarmOnPressingAgainOffAndTheWarningFollowsTheLevel() {
        // Stored before the activity starts, so the slider opens at 80.
        AppStart.await { DataStoreProvider.getDataStore(app).edit { it[SettingsKeys.batteryValueKey] = 80 } }
        AppStart.batteryChanged(57)
        start()
        assertEquals("57%", text(R.id.batteryPercentLabel))
        assertEquals(80f, slider.value)

        // Moving the slider updates the label at once, before anything is saved.
        slider.value = 50f
        assertEquals("Full battery alarm at 50%", text(R.id.percentLabel))
        click(R.id.saveBtn)
        chooseInProDialog(0)
        assertTrue(SettingsKeys.isEnabled(app))
        assertEquals(50, savedLevel())
        assertEquals("Disable", text(R.id.saveBtn))
        // While the alarm is on, the slider is locked.
        assertFalse(slider.isEnabled)

        // Charging at or above the alarm's level shows the warning; below it, none.
        AppStart.batteryChanged(58)
        idle()
        assertEquals("58%", text(R.id.batteryPercentLabel))
        // 58 is at or above the alarm's 50, so the warning shows; at 45, below it, the warning
        // goes.
        assertEquals(View.VISIBLE, warning)
        AppStart.batteryChanged(45)
        idle()
        assertEquals(View.GONE, warning)

        click(R.id.saveBtn)
        assertFalse(SettingsKeys.isEnabled(app))
        assertEquals("Enable", text(R.id.saveBtn))
        assertTrue(slider.isEnabled)
    }

    @Test
    fun aPremiumUserEnablesWithoutTheProDialog() {
        start()
        // With setNightModeState set to TRUE, enabling shows no dialog at all.
        AppHelper.setNightModeState(app, ToggleState.TRUE)
        click(R.id.saveBtn)
        assertNull(ShadowDialog.getLatestDialog())
        assertTrue(SettingsKeys.isEnabled(app))
        // Nothing was stored or moved, so the saved level is the slider's default of 100.
        assertEquals(100, savedLevel())
    }

    @Test
    fun removingTheAdsLeavesTheAlarmOffAndTheUserUnpaid() {
        start()
        click(R.id.saveBtn)
        chooseInProDialog(1)
        assertFalse(SettingsKeys.isEnabled(app))
        // Choosing option 1 stores no level and leaves the pro state FALSE.
        assertNull(savedLevel())
        assertEquals(ToggleState.FALSE, AppHelper.getProState(app))
    }

    @Test
    fun dontAskAgainKeepsTheAdsAndSkipsTheProDialogFromThenOn() {
        start()
        click(R.id.saveBtn)
        // The neutral button is "don't ask again", and it still enables.
        chooseInProDialog(0, DialogInterface.BUTTON_NEUTRAL)
        assertTrue(SettingsKeys.isEnabled(app))
        click(R.id.saveBtn)
        click(R.id.saveBtn)
        assertTrue(SettingsKeys.isEnabled(app))
        // The second click disables and the third enables again, and only the first dialog was
        // ever shown.
        assertEquals(1, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun withoutNotificationPermissionEnableAsksForItFirst() {
        start(notifications = false)
        click(R.id.saveBtn)
        // Enabling asks for the notification permission before any other step.
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
        // Refused: the app's notification settings open, and the alarm stays off.
        answerPermissionRequest(granted = false)
        // A refusal starts the app's notification settings from the activity, with this package as
        // the extra.
        val settings = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.action)
        assertEquals(app.packageName, settings.getStringExtra(Settings.EXTRA_APP_PACKAGE))
        assertFalse(SettingsKeys.isEnabled(app))
        // Granted: on to the next step, the pro-feature dialog.
        click(R.id.saveBtn)
        // Once the permission is granted, the flow moves on to the pro-feature dialog.
        answerPermissionRequest(granted = true)
        chooseInProDialog(0)
        assertTrue(SettingsKeys.isEnabled(app))
    }

    @Test
    fun withoutTheOverlayPermissionEnableOpensItsSettingForThisApp() {
        start(overlay = false)
        click(R.id.saveBtn)
        // Confirming the overlay prompt starts the system's overlay setting for this package, and
        // the alarm stays off.
        dialogTitled("Display over other apps").press(DialogInterface.BUTTON_POSITIVE)
        val settings = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.action)
        assertEquals("package:" + app.packageName, settings.dataString)
        assertFalse(SettingsKeys.isEnabled(app))
    }

    @Test
    fun theBatteryOptimisationPromptAsksForTheExemptionUntilTheUserOptsOut() {
        start(exempt = false)
        // A lambda, so each call filters the dialogs shown up to that moment.
        val prompts = {
            ShadowDialog.getShownDialogs().filter { it.findViewById<TextView>(android.R.id.message)?.text?.contains("battery optimization") == true }
        }
        click(R.id.saveBtn)
        (prompts().last() as AlertDialog).press(DialogInterface.BUTTON_POSITIVE)
        val request = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, request.action)
        assertEquals("package:" + app.packageName, request.dataString)
        dialogTitled("Pro feature").press(DialogInterface.BUTTON_NEGATIVE)

        click(R.id.saveBtn)
        (prompts().last() as AlertDialog).press(DialogInterface.BUTTON_NEUTRAL)
        dialogTitled("Pro feature").press(DialogInterface.BUTTON_NEGATIVE)
        click(R.id.saveBtn)
        // After the opt-out, the third click adds no prompt, leaving the two shown before.
        assertEquals(2, prompts().size)
    }

    @Test
    fun theSoundRowOpensThePickerOnceAudioFilesMayBeRead() {
        start()
        // Tapping the sound row first asks for READ_MEDIA_AUDIO; the picker fragment opens only
        // after the grant.
        click(R.id.startDelayView)
        assertEquals(listOf(Manifest.permission.READ_MEDIA_AUDIO), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
        answerPermissionRequest(granted = true)
        assertTrue(activity.supportFragmentManager.fragments.any { it is RingtonePickerDialogFragment })
    }

    @Test
    fun leavingAndReturningKeepsOneCollectorOfTheBatteryLevel() {
        start()
        val level = homeFragment().homeViewModel.viewState
        // The number of collectors of viewState right after start, used as the baseline.
        val collectors = level.subscriptionCount.value
        repeat(3) {
            // Each cycle stops and restarts the screen. If collecting began anew without the old
            // collector ending, the count would rise.
            controller.pause().stop().start().resume()
            idle()
        }
        assertEquals(collectors, level.subscriptionCount.value)
        AppStart.batteryChanged(63)
        // After the cycles the label still follows a new broadcast.
        assertEquals("63%", text(R.id.batteryPercentLabel))
    }

    @Test
    fun theAppSettingsOpenForThisApp() {
        start()
        // Called directly on the fragment. The started intent carries this package as its data.
        homeFragment().openAppSettings()
        val settings = shadowOf(app).nextStartedActivity
        assertEquals("package:" + app.packageName, settings.dataString)
    }

    private fun homeFragment(): HomeFragment {
        // The screen on top of the NavHostFragment; the cast fails if it is not HomeFragment.
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        return host.childFragmentManager.primaryNavigationFragment as HomeFragment
    }
}
