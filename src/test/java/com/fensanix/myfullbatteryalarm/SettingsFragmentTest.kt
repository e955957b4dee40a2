/*
 * Drives SettingsFragment inside a real MainActivity: openSettings launches the activity, selects
 * the settings tab and returns the fragment from the navigation host. The helpers tap views,
 * advance the main looper by fixed delays, press dialog buttons and read the preferences
 * DataStore. Many results appear only after a delay, so each wait is sized to that delay, and
 * awaitStored polls because store writes finish off the main thread. Some flags live in other
 * stores (LowAlarmChecks.prefs, AppHelper.getPreferences), which are read directly. The stores are
 * emptied after each test.
 */
package com.fensanix.myfullbatteryalarm

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.navigation.fragment.NavHostFragment
import app.alarm.settings.PermissionResultHandler
import app.ringtone2.PickedRingtone
import app.ringtone2.RingtonePickerDialogFragment
import app.sessions.DataStoreProvider
import app.state.ToggleState
import com.fensanix.myfullbatteryalarm.ui.settings.SettingsFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.slider.Slider
import helper.AppHelper
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import lowalarm.LowAlarmChecks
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
import java.time.Duration

/**
 * The settings screen in MainActivity: each setting group is tapped as a user taps it, and the
 * value is checked under the key that the services and MainActivity read.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsFragmentTest {
    /**
     * Set only by openSettings, so every test must call it before using activity or the view
     * helpers; otherwise the lateinit read throws UninitializedPropertyAccessException.
     */
    private lateinit var controller: ActivityController<MainActivity>
    private val activity get() = controller.get()
    private val app get() = AppStart.app
    /**
     * The getters are evaluated on every access, so each one reads the current controller's
     * activity and the app's single DataStore.
     */
    private val store get() = DataStoreProvider.getDataStore(app)

    @After
    fun clear() = AppStart.clearStores()

    @Test
    fun soundRowsAskForTheAudioPermissionOpenThePickerAndSaveThePick() {
        openSettings()
        click(R.id.row_full_battery_sound)
        // The tap only records a permission request; no picker is shown until a result arrives.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.READ_MEDIA_AUDIO), request.requestedPermissions.toList())
        assertTrue(pickers().isEmpty())
        // The user allows it: the full alarm's picker opens.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO)
        // Robolectric records the request but never answers it, so the grant is delivered by hand
        // with the recorded request code and permissions.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        // Advancing 100 ms gives the picker fragment time to be added before pickers() reads the
        // fragment manager.
        idle(100)
        pick(pickers().single(), "content://media/internal/audio/media/7", "Bell")
        // awaitStored waits for the title only; the URI is then read without waiting, so it must
        // be stored by the time the title is.
        awaitStored(stringPreferencesKey("SelectedMyRingToneTitleFull"), "Bell")
        assertEquals("content://media/internal/audio/media/7", stored(stringPreferencesKey("SelectedMyRingTone")))
        // The title row shows each title for 3 s before it takes the next one.
        idle(3100)
        assertEquals("Bell", text(R.id.checkbox_pause_repeat))

        // With the permission held, the low alarm's row opens its picker at once.
        click(R.id.row_low_battery_sound)
        // The full alarm's picker can still be in the fragment manager, so the newest picker is
        // the one that gets the low pick.
        pick(pickers().last(), "content://media/internal/audio/media/9", "Chime")
        awaitStored(stringPreferencesKey("SelectedMyRingToneTitleLow"), "Chime")
        assertEquals("content://media/internal/audio/media/9", stored(stringPreferencesKey("SelectedMyRingToneLow")))
        idle(3100)
        assertEquals("Chime", text(R.id.txt_alarm_low_battery))
        // Saving the low tone leaves the full tone's title key unchanged.
        assertEquals("Bell", stored(stringPreferencesKey("SelectedMyRingToneTitleFull")))
    }

    @Test
    fun repeatDialogsPreselectTheirOwnAlarmsValueAndSaveOnOkOnly() {
        // The repeat values are saved before launch, so the screen reads 2 and 7 when it first
        // draws.
        AppStart.await { store.edit { it[intPreferencesKey("repeatForFull")] = 2; it[intPreferencesKey("repeatForLow")] = 7 } }
        openSettings()
        val options = app.resources.getStringArray(R.array.repeat_options)
        // Each summary shows the repeat_options entry at the stored index; for example, a stored 2
        // shows options[2].
        assertEquals(options[2], text(R.id.txt_alarm_full_battery))
        assertEquals(options[7], text(R.id.txt_detail_alarm_low_battery))

        // The full repeat dialog appears 150 ms after the tap and the low one after 120 ms;
        // openList waits that long before it takes the latest dialog.
        var dialog = openList(R.id.row_full_battery_repeat, 150)
        assertEquals(2, dialog.listView.checkedItemPosition)
        choose(dialog, 3)
        press(dialog, DialogInterface.BUTTON_POSITIVE)
        awaitStored(intPreferencesKey("repeatForFull"), 3)
        // The summary changes only after the store emits the new value, so the test idles until
        // the text matches instead of checking once.
        assertTrue(AppStart.idleUntil { text(R.id.txt_alarm_full_battery) == options[3] })

        dialog = openList(R.id.row_low_battery_repeat, 120)
        assertEquals(7, dialog.listView.checkedItemPosition)
        choose(dialog, 1)
        press(dialog, DialogInterface.BUTTON_NEGATIVE)
        // No write is expected after Cancel, so the stored value is read at once and is still 7.
        assertEquals(7, stored(intPreferencesKey("repeatForLow")))
        // The cancelled dialog left the low dialog free to open again, on the stored value.
        dialog = openList(R.id.row_low_battery_repeat, 120)
        assertEquals(7, dialog.listView.checkedItemPosition)
        choose(dialog, 0)
        press(dialog, DialogInterface.BUTTON_POSITIVE)
        awaitStored(intPreferencesKey("repeatForLow"), 0)
        // Saving the low repeat leaves the full repeat at 3.
        assertEquals(3, stored(intPreferencesKey("repeatForFull")))
    }

    @Test
    fun lowLevelSliderSavesTheLevelAndItsTitleAndSwitchesTheLowAlarmOff() {
        // The low alarm's switch is kept in LowAlarmChecks.prefs rather than the DataStore. commit
        // writes it synchronously, before the screen opens.
        LowAlarmChecks.prefs(app).edit().putBoolean("batteryValueLowSwitch", true).commit()
        openSettings()
        click(R.id.row_low_battery_level)
        var dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // With no level stored, the slider opens at 10.
        assertEquals(10f, dialog.findViewById<Slider>(R.id.slider)!!.value)
        dialog.findViewById<Slider>(R.id.slider)!!.value = 40f
        press(dialog, DialogInterface.BUTTON_NEGATIVE)
        // Cancel stores no level and leaves the low alarm switched on.
        assertNull(stored(intPreferencesKey("batteryValueLow")))
        assertTrue(LowAlarmChecks.isLowEnabled(app))

        click(R.id.row_low_battery_level)
        dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<Slider>(R.id.slider)!!.value = 25f
        press(dialog, DialogInterface.BUTTON_POSITIVE)
        awaitStored(intPreferencesKey("batteryValueLow"), 25)
        // The title is stored as the low-level label followed by the level, for example the label
        // plus " 25%".
        awaitStored(stringPreferencesKey("title_Change_Low_battery_level_key"), app.getString(R.string.title_low_battery_level) + " 25%")
        // Saving a level switches the low alarm off, both in its prefs and on the visible switch.
        assertFalse(LowAlarmChecks.isLowEnabled(app))
        assertFalse(view<CompoundButton>(R.id.swc_lowBatteryAlarm).isChecked)
        idle(600)
        // After 600 ms the subtitle reads the setting label plus " 25% ", with the trailing space.
        assertEquals(app.getString(R.string.setting_battery_alarm) + " 25% ", text(R.id.textSubtitleSetting))
    }

    @Test
    fun checkBoxesShowTheStoredFlagsAndATapStoresTheOther() {
        // Maps each checkbox id to the boolean key it writes. mapOf keeps insertion order, and the
        // ordered list comparison below depends on that.
        val flags = mapOf(
            R.id.check_box_full_battery_switch to "vibrate_key_full",
            R.id.check_box_low_battery_switch to "vibrate_key",
            R.id.check_box_full_battery to "increase_volume_in_silent_key_full",
            R.id.check_box_low_battery to "increase_volume_in_silent_key",
            R.id.check_box_actual_full_charge to "actual_full_charge_key",
            R.id.checkbox_notifications to "notification_flag",
        )
        // Only these two flags are stored, both as false; the other four keys stay absent.
        AppStart.await { store.edit { it[booleanPreferencesKey("vibrate_key")] = false; it[booleanPreferencesKey("notification_flag")] = false } }
        openSettings()
        // shown keeps the order of flags, so its values line up with the expected list.
        val shown = flags.mapValues { view<CompoundButton>(it.key).isChecked }
        // Unset flags show their readers' defaults: actual full charge false, the others true.
        assertEquals(listOf(true, false, true, true, false, false), shown.values.toList())
        // The notifications box's first showing (its state starts at true) did not overwrite the store.
        assertEquals(false, stored(booleanPreferencesKey("notification_flag")))

        // Each tap must store the inverse of what was shown; for example, vibrate_key shown false
        // is stored as true after the tap.
        for ((id, name) in flags) {
            view<CompoundButton>(id).performClick()
            awaitStored(booleanPreferencesKey(name), !shown.getValue(id))
            assertEquals(!shown.getValue(id), view<CompoundButton>(id).isChecked)
        }
    }

    @Test
    fun lowAlarmSwitchAsksForTheNotificationPermissionAndStoresTheSwitch() {
        openSettings()
        val switch = view<CompoundButton>(R.id.swc_lowBatteryAlarm)
        // With nothing stored, the low alarm switch starts unchecked.
        assertFalse(switch.isChecked)
        // The first tap, without the permission, requests POST_NOTIFICATIONS.
        switch.performClick()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        idle()
        assertTrue(LowAlarmChecks.isLowEnabled(app))
        // With the permission held, each tap flips the stored switch at once; no looper idle is
        // needed between the tap and the check.
        switch.performClick()
        assertFalse(LowAlarmChecks.isLowEnabled(app))
        switch.performClick()
        assertTrue(LowAlarmChecks.isLowEnabled(app))
    }

    @Test
    fun aDeniedNotificationPermissionTurnsTheLowAlarmOffAndOpensTheNotificationSettings() {
        val fragment = openSettings()
        view<CompoundButton>(R.id.swc_lowBatteryAlarm).performClick()
        // The handler is built for this fragment with code 0 and given the denial directly, not
        // through the activity's permission flow.
        PermissionResultHandler(fragment, 0).onActivityResult(false)
        assertFalse(view<CompoundButton>(R.id.swc_lowBatteryAlarm).isChecked)
        assertFalse(LowAlarmChecks.isLowEnabled(app))
        // nextStartedActivity takes the earliest recorded intent off the queue.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, intent.action)
        assertEquals(app.packageName, intent.getStringExtra(Settings.EXTRA_APP_PACKAGE))
    }

    @Test
    fun themeDialogSavesTheChosenThemeOnOkOnly() {
        openSettings()
        // With no theme stored, the label shows the light theme and the dialog preselects position
        // 0.
        assertEquals(app.getString(R.string.theme_light), text(R.id.parentTextView))
        var dialog = openList(R.id.row_theme, 150)
        assertEquals(0, dialog.listView.checkedItemPosition)
        choose(dialog, 1)
        press(dialog, DialogInterface.BUTTON_NEGATIVE)
        // Cancel leaves the theme key absent.
        assertNull(stored(intPreferencesKey("themePrefNew")))

        // (System rather than dark: MainActivity applies the saved theme, and a change of the
        // night mode would recreate it under this test.)
        dialog = openList(R.id.row_theme, 150)
        assertEquals(0, dialog.listView.checkedItemPosition)
        choose(dialog, 2)
        press(dialog, DialogInterface.BUTTON_POSITIVE)
        awaitStored(intPreferencesKey("themePrefNew"), 2)
        // The label changes only after the store emits, so the test idles until it shows the
        // system theme.
        assertTrue(AppStart.idleUntil { text(R.id.parentTextView) == app.getString(R.string.theme_system) })
        // Reopening the dialog preselects the saved position 2.
        assertEquals(2, openList(R.id.row_theme, 150).listView.checkedItemPosition)
    }

    @Test
    fun languageDialogSavesThePositionOnOkAndRestartsMainActivity() {
        openSettings()
        // The language dialog appears 75 ms after the tap.
        var dialog = openList(R.id.row_language, 75)
        choose(dialog, 3)
        press(dialog, DialogInterface.BUTTON_NEGATIVE)
        // After Cancel the language index is still 0, the value read when nothing is saved, and
        // the activity keeps running.
        assertEquals(0, AppHelper.getLanguageIndex(app))
        assertFalse(activity.isFinishing)

        dialog = openList(R.id.row_language, 75)
        assertEquals(0, dialog.listView.checkedItemPosition)
        choose(dialog, 3)
        press(dialog, DialogInterface.BUTTON_POSITIVE)
        assertEquals(3, AppHelper.getLanguageIndex(app))
        // OK finishes the activity and starts a new MainActivity, so the saved language applies on
        // the next launch.
        assertTrue(activity.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun autoLaunchIsStoredForAPremiumUserOnly() {
        openSettings()
        val box = view<CompoundButton>(R.id.check_box_auto_launch)
        // With nothing stored, the auto-launch box starts unchecked.
        assertFalse(box.isChecked)
        // Unpaid: the box stays checked, the app's overlay settings open once per tap, nothing is stored.
        box.performClick()
        box.performClick()
        assertTrue(box.isChecked)
        // Each nextStartedActivity call removes one intent, so two taps give two overlay intents
        // and a third read gives null.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(activity).nextStartedActivity.action)
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(activity).nextStartedActivity.action)
        assertNull(shadowOf(activity).nextStartedActivity)
        assertNull(autoLaunch())

        // The purchase sets the premium state; then the box's choice is stored.
        AppHelper.setNightModeState(app, ToggleState.TRUE)
        box.performClick()
        // The box was left checked by the unpaid taps, so the first paid tap unchecks it and
        // stores the string "FALSE", and the second stores "TRUE".
        assertEquals("FALSE", autoLaunch())
        box.performClick()
        assertEquals("TRUE", autoLaunch())
        assertEquals(ToggleState.TRUE, AppHelper.getOpenAppSetting(app))
        // As a premium user, the taps open no overlay settings.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun feedbackHelpAndAboutRows() {
        openSettings()
        // The feedback row starts a chooser that wraps a mailto intent with one recipient and a
        // body containing the device model.
        click(R.id.row_feedback)
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Uri.parse("mailto:"), mail.data)
        assertEquals("feedback@app.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Device Model: "))

        click(R.id.row_help)
        // The help and about rows each show a dialog; dialogMessage reads the standard message
        // view of the latest one.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(app.getString(R.string.settings_help_message), dialogMessage())
        click(R.id.row_about)
        assertEquals(app.getString(R.string.settings_about_message), dialogMessage())
    }

    @Test
    fun sectionsAreInflatedOnceAcrossStopAndStart() {
        openSettings()
        // Stopping and restarting the activity takes the fragment's view through onStop and
        // onStart. Afterwards each section container must still hold exactly one child, so no
        // section is inflated twice.
        controller.pause().stop()
        idle(500)
        controller.restart().resume()
        idle(500)
        for (id in listOf(R.id.parentHorizontal, R.id.parentFullBatteryAlarm, R.id.parentLowBatteryAlarm)) {
            assertEquals(1, view<ViewGroup>(id).childCount)
        }
    }

    @Test
    fun aStorageGrantOnAndroid11And12OpensThePickerOfTheTappedRow() {
        val fragment = openSettings()
        // Codes 1 and 2 open the full and low pickers, in that order, as the check of the title
        // arguments shows.
        PermissionResultHandler(fragment, 1).onActivityResult(mapOf(Manifest.permission.READ_EXTERNAL_STORAGE to true))
        PermissionResultHandler(fragment, 2).onActivityResult(mapOf(Manifest.permission.READ_EXTERNAL_STORAGE to true))
        idle()
        val titles = pickers().map { it.requireArguments().getCharSequence("title").toString() }
        assertEquals(listOf(app.getString(R.string.settings_full_tone_title), app.getString(R.string.settings_low_tone_title)), titles)
        // A denial opens no picker.
        PermissionResultHandler(fragment, 1).onActivityResult(mapOf(Manifest.permission.READ_EXTERNAL_STORAGE to false))
        idle()
        assertEquals(2, pickers().size)
    }

    private fun openSettings(): SettingsFragment {
        controller = AppStart.mainActivity()
        activity.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.navigation_settings
        // The navigation runs in posted tasks, so the looper is advanced 500 ms before the
        // fragment is read.
        idle(500)
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        return host.childFragmentManager.primaryNavigationFragment as SettingsFragment
    }

    /**
     * idleFor advances the looper clock by ms and runs the tasks that fall due; the default of 0
     * runs only tasks that are already due.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * The caller chooses the view type; a wrong type throws ClassCastException where the result is
     * used.
     */
    private fun <V : View> view(id: Int): V = activity.findViewById(id)

    private fun text(id: Int) = view<TextView>(id).text.toString()

    /**
     * Idling after the tap runs the work the click handler posted.
     */
    private fun click(id: Int) {
        view<View>(id).performClick()
        idle()
    }

    /** Taps the row and waits for its list dialog, which is shown after delayMs. */
    private fun openList(id: Int, delayMs: Long): AlertDialog {
        // click already idles once, so the list is taken only after both the posted work and the
        // delay have run.
        click(id)
        idle(delayMs)
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    private fun choose(dialog: AlertDialog, position: Int) {
        // Clicks the item with a null view and uses the position as the id. In a single-choice
        // list this moves the checked position.
        dialog.listView.performItemClick(null, position, position.toLong())
    }

    private fun press(dialog: AlertDialog, which: Int) {
        dialog.getButton(which).performClick()
        // The 200 ms wait lets the button's handler and its posted save and dismiss run before the
        // next check.
        idle(200)
    }

    private fun dialogMessage() =
        ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString()

    /**
     * Reads the auto-launch flag as a string from the AppHelper preferences; it is null when
     * unset.
     */
    private fun autoLaunch() = AppHelper.getPreferences(app).getString("auto_launch_app_key", null)

    /**
     * The pickers are shown through the activity's fragment manager, not the settings fragment's
     * child manager, so they are looked up there.
     */
    private fun pickers() = activity.supportFragmentManager.fragments.filterIsInstance<RingtonePickerDialogFragment>()

    /** Hands a pick to the picker's listener, as the picker does, and waits for its delayed save. */
    private fun pick(picker: RingtonePickerDialogFragment, uri: String, title: String) {
        // Calls the listener with a one-item list; the 1.1 s idle covers the save that follows the
        // pick.
        picker.listener!!.onItemsLoaded(arrayListOf(PickedRingtone(Uri.parse(uri), title)))
        idle(1100)
    }

    /**
     * Blocks for the store's first emission; the result is null when the key is absent.
     */
    private fun <T> stored(key: Preferences.Key<T>): T? = runBlocking { store.data.first()[key] }

    /** The store is written off the main thread: waits until key holds expected. */
    private fun <T> awaitStored(key: Preferences.Key<T>, expected: T) {
        // Makes up to 300 tries, about 3 s of sleeping in all, and idles the looper before each
        // read so that main-thread follow-up work can run.
        repeat(300) {
            idle()
            // On a match it idles once more, so work posted after the write has run before the
            // test continues.
            if (stored(key) == expected) return idle()
            Thread.sleep(10)
        }
        // If the value never matched, this assertion reports the last stored value against the
        // expected one.
        assertEquals(expected, stored(key))
    }
}
