/*
 * Drives the ringtone picker through the running app under Robolectric. Each test opens a screen,
 * clicks a sound row and waits for the dialog's page to fill from TestMediaStore. It then taps
 * lines by their text, presses OK and reads back what the DataStore holds. The helpers chain
 * together: pickerDialog finds the one dialog, page reaches the page shown inside it, list and
 * items read that page's RecyclerView adapter, and lines turns the items into the text that tap
 * matches. Loads run off the main thread, so every step idles the main looper and polls through
 * settle.
 */
package app.ringtone2

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.content.DialogInterface
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.datastore.preferences.core.Preferences
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.sessions.DataStoreProvider
import app.sessions.SettingsKeys
import com.fensanix.myfullbatteryalarm.AppStart
import com.fensanix.myfullbatteryalarm.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.mikepenz.fastadapter.FastAdapter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import picker.LabelItem
import picker.RingtoneEntry
import xyz.meltavan.ultimateringtonepicker.ui.SystemRingtoneFragment
import java.util.concurrent.TimeUnit

/**
 * The ringtone picker as a user reaches it: the home screen's sound row and the settings screen's
 * two sound rows open the dialog, the pages list the media store's sounds, OK saves the pick.
 */
@RunWith(RobolectricTestRunner::class)
class RingtonePickerTest {
    /**
     * A getter, so each use reads the application that AppStart exposes at that moment rather than
     * one captured when the test instance was built.
     */
    private val app get() = AppStart.app

    @Before
    fun mediaStore() {
        // Registered before each test under the media store's authority, so queries for audio
        // uris, the picker's and RingtoneManager's alike, are answered by TestMediaStore's fixed
        // rows.
        Robolectric.setupContentProvider(TestMediaStore::class.java, MediaStore.AUTHORITY)
    }

    @After
    fun clear() {
        // Queued posts, such as the delayed saves, run first; clearStores then ends the activities
        // and empties the stores, so nothing from this test writes into the next one.
        ShadowLooper.idleMainLooper()
        AppStart.clearStores()
    }

    @Test
    fun homeSoundRowPicksADeviceSoundAndSavesItAsTheFullAlarmSound() {
        // The picker lists device sounds only with audio read access; granting it up front means
        // no permission request comes between the click and the dialog.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO)
        // The third music row, Sunrise; the saved uri must equal this one.
        val sunrise = TestMediaStore.external(3)
        val players = ArrayList<ShadowMediaPlayer>()
        // Records every player's shadow as it is created, so preview can return the latest one,
        // which is the one playing the picked sound.
        ShadowMediaPlayer.setCreateListener { _, player -> synchronized(players) { players += player } }
        // ShadowMediaPlayer can only prepare a data source it has media info for; this gives
        // Sunrise a 5000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, sunrise), ShadowMediaPlayer.MediaInfo(5000, 0))
        val preview = { synchronized(players) { players.lastOrNull() } }
        val activity = homeScreen()

        // Clicking the home row opens the picker dialog, once the one-second listener delay in
        // homeScreen has passed.
        activity.findViewById<View>(R.id.startDelayView).performClick()
        ShadowLooper.idleMainLooper()
        val dialog = pickerDialog(activity)
        // The first page shows the "Alarm sounds" label and the two internal alarm rows; on
        // failure, the message prints every line.
        assertTrue(lines(dialog).toString(), lines(dialog).containsAll(listOf("Alarm sounds", "Argon", "Oxygen")))
        // Device sounds, then the all-sounds entry, whose label is formatted with the count 3 to
        // match the three music rows.
        tap(dialog, app.getString(R.string.urp_device_sounds))
        tap(dialog, app.getString(R.string.urp_all_sounds, 3))
        assertEquals(listOf("Birdsong", "Church bells", "Sunrise"), lines(dialog))
        tap(dialog, "Sunrise")
        // The preview starts asynchronously, so the test polls until the latest player is STARTED.
        settle { preview()?.state == ShadowMediaPlayer.State.STARTED }
        assertEquals(DataSource.toDataSource(app, sunrise), preview()!!.dataSource)
        assertEquals(ShadowMediaPlayer.State.STARTED, preview()!!.state)
        // OK on the device sounds page goes back to the first page instead of closing the dialog.
        ok(dialog)
        // Back on the first page, the sound is among the user's own sounds, selected.
        assertTrue(page(dialog) is SystemRingtoneFragment)
        // single also fails if Sunrise is listed twice.
        assertTrue(entries(dialog).single { it.ringtone.title == "Sunrise" }.isSelected)
        // The second OK closes the dialog and releases the preview player, which is why it ends in
        // END.
        ok(dialog)
        settle { preview()!!.state == ShadowMediaPlayer.State.END }
        assertEquals(ShadowMediaPlayer.State.END, preview()!!.state)
        assertTrue(activity.supportFragmentManager.fragments.none { it is RingtonePickerDialogFragment })

        // The home row writes the full-battery keys, the uri and its title.
        assertSaved(SettingsKeys.ringToneKey, sunrise, SettingsKeys.ringToneTitleFullKey, "Sunrise")
    }

    @Test
    fun settingsSoundRowsSaveTheFullAndTheLowAlarmSound() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO)
        val activity = settingsScreen()

        activity.findViewById<View>(R.id.row_full_battery_sound).performClick()
        ShadowLooper.idleMainLooper()
        val full = pickerDialog(activity)
        // The settings row hands its title to the dialog through the arguments under "title".
        assertEquals(app.getString(R.string.settings_full_tone_title), full.requireArguments().getCharSequence("title"))
        tap(full, "Argon")
        ok(full)
        // Argon is internal row 1, so the saved uri is internal(1).
        assertSaved(SettingsKeys.ringToneKey, TestMediaStore.internal(1), SettingsKeys.ringToneTitleFullKey, "Argon")

        activity.findViewById<View>(R.id.row_low_battery_sound).performClick()
        ShadowLooper.idleMainLooper()
        val low = pickerDialog(activity)
        tap(low, "Oxygen")
        ok(low)
        // The low row writes the separate low keys; Oxygen is internal row 2.
        assertSaved(SettingsKeys.ringToneLowKey, TestMediaStore.internal(2), SettingsKeys.ringToneTitleLowKey, "Oxygen")
    }

    @Test
    fun aDeniedPermissionShowsTheRationaleInsteadOfThePicker() {
        // Home: a permission denied before shows the rationale at once.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_AUDIO, true)
        // With that flag set, the home row shows the message instead of requesting access.
        val activity = homeScreen()
        activity.findViewById<View>(R.id.startDelayView).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(app.getString(R.string.permissions_message), latestMessage())
        assertTrue(activity.supportFragmentManager.fragments.none { it is RingtonePickerDialogFragment })
        // Settings: the request goes out, the user denies it, the rationale follows.
        activity.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.navigation_settings
        ShadowLooper.idleMainLooper()
        activity.findViewById<View>(R.id.row_low_battery_sound).performClick()
        ShadowLooper.idleMainLooper()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.READ_MEDIA_AUDIO), request.requestedPermissions.toList())
        // -1 is PackageManager.PERMISSION_DENIED, the answer of a user who denies.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(-1))
        ShadowLooper.idleMainLooper()
        assertEquals(app.getString(R.string.settings_sound_rationale), latestMessage())
        assertTrue(activity.supportFragmentManager.fragments.none { it is RingtonePickerDialogFragment })
    }

    @Test
    fun oneSoundMayBePickedSoOnlyTheFirstOfSeveralIsPreselected() {
        val a = TestMediaStore.external(1)
        val b = TestMediaStore.external(2)
        // With single selection, only the first of the given ringtones is selected; with multiple
        // selection, all of them are.
        val single = RingtonePickerViewModel(app, RingtonePickerSettings(ringtones = listOf(a, b)))
        val several = RingtonePickerViewModel(app, RingtonePickerSettings(ringtones = listOf(a, b), enableMultipleSelection = true))
        // Lets whatever the view models posted to the main looper run before selected is read.
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(a), single.selected.toList())
        assertEquals(listOf(a, b), several.selected.toList())
    }

    /** The home screen joins its rows' listeners a second after it shows. */
    private fun homeScreen(): FragmentActivity {
        val activity = AppStart.mainActivity().get()
        // Two seconds of looper time covers the one-second delay before the rows get their
        // listeners.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        return activity
    }

    private fun settingsScreen(): FragmentActivity {
        val activity = AppStart.mainActivity().get()
        // Switching tabs navigates; the idle that follows commits the settings fragment so its
        // rows can be found.
        activity.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.navigation_settings
        ShadowLooper.idleMainLooper()
        return activity
    }

    /** The dialog, once its page has listed the sounds (they load in the background). */
    private fun pickerDialog(activity: FragmentActivity): RingtonePickerDialogFragment {
        // single fails if no picker dialog is open, or if more than one is.
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<RingtonePickerDialogFragment>().single()
        // The page's list stays empty until the background load posts its items.
        settle { items(dialog).isNotEmpty() }
        return dialog
    }

    /** Runs the main looper until [done] holds, while loads in the background finish. */
    private fun settle(done: () -> Boolean) {
        // 250 rounds of a 20 ms sleep give about five seconds. If done never holds, the loop
        // returns without failing and the caller's next assertion reports it.
        for (i in 0 until 250) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(20)
        }
    }

    private fun page(dialog: RingtonePickerDialogFragment): Fragment {
        // The dialog hosts the picker fragment under this tag; its pages are navigation
        // destinations inside it, so the page on screen is the host's primary navigation fragment.
        val host = dialog.childFragmentManager.findFragmentByTag("ringtone_picker") as RingtonePickerFragment
        return host.childFragmentManager.primaryNavigationFragment!!
    }

    private fun list(dialog: RingtonePickerDialogFragment) =
        page(dialog).requireView().findViewById<RecyclerView>(R.id.list)

    private fun items(dialog: RingtonePickerDialogFragment): List<Any> {
        val adapter = list(dialog).adapter as FastAdapter<*>
        // Reads the adapter's items in position order, labels and ringtone entries alike.
        return (0 until adapter.itemCount).map { adapter.getItem(it)!! }
    }

    /**
     * Ringtone lines only; label lines are dropped.
     */
    private fun entries(dialog: RingtonePickerDialogFragment) = items(dialog).filterIsInstance<RingtoneEntry>()

    /** The text of each line of the page shown. */
    private fun lines(dialog: RingtonePickerDialogFragment) =
        items(dialog).map { (it as? RingtoneEntry)?.ringtone?.title ?: (it as LabelItem).title }

    /** Taps the line with this text, as a finger does. */
    private fun tap(dialog: RingtonePickerDialogFragment, text: String) {
        // indexOf takes the first match, so of two lines with the same text the upper one is
        // tapped.
        val position = lines(dialog).indexOf(text)
        assertTrue("no line $text in ${lines(dialog)}", position >= 0)
        val list = list(dialog)
        // RecyclerView binds only positions it has laid out, and findViewHolderForAdapterPosition
        // returns null for the rest; scrolling and idling first makes the holder exist.
        list.scrollToPosition(position)
        ShadowLooper.idleMainLooper()
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
        // A tap may open another page, so this waits until the page shown has a view and a filled
        // list before the next step.
        settle { page(dialog).view != null && items(dialog).isNotEmpty() }
    }

    private fun ok(dialog: RingtonePickerDialogFragment) {
        (dialog.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
    }

    /**
     * The rationale appears as an AlertDialog; its text is read from the platform message view.
     */
    private fun latestMessage() =
        (ShadowDialog.getLatestDialog() as AlertDialog)
            .findViewById<TextView>(android.R.id.message)!!.text.toString()

    /**
     * The saves wait a second on the main looper, then write the store; DataStore runs their edits
     * on the main looper too, so it keeps running while the test waits.
     */
    private fun assertSaved(uriKey: Preferences.Key<String>, uri: Uri, titleKey: Preferences.Key<String>, title: String) {
        // Runs the one-second delay before the saves.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val store = DataStoreProvider.getDataStore(app)
        val stored = { runBlocking { store.data.first() } }
        // The uri and the title are written separately, so this polls until both keys are present
        // before comparing.
        settle { stored()[uriKey] != null && stored()[titleKey] != null }
        assertEquals(uri.toString(), stored()[uriKey])
        assertEquals(title, stored()[titleKey])
    }
}

/**
 * A small media store: alarm sounds on the internal volume, music on the external one. A selection
 * on RingtoneManager's is_alarm (is_notification, is_ringtone) flags keeps the rows that have it.
 * Each asked column gets the row's value; a quoted column is a constant, as RingtoneManager asks.
 */
class TestMediaStore : ContentProvider() {
    /**
     * Nothing to set up: the rows are fixed in the companion.
     */
    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor {
        val internal = uri.pathSegments.firstOrNull() == "internal"
        // A flag counts when its column name appears anywhere in the selection, and selectionArgs
        // are never looked at. For example, RingtoneManager asking for alarms puts is_alarm in the
        // selection: both internal rows pass, while every music row has 0 and drops out. A null
        // selection keeps all rows.
        val flags = listOf(MediaStore.Audio.Media.IS_ALARM, MediaStore.Audio.Media.IS_NOTIFICATION, MediaStore.Audio.Media.IS_RINGTONE)
            .filter { selection?.contains(it) == true }
        val rows = (if (internal) alarms else music).filter { row -> flags.all { row[it] == 1 } }
        // With no projection, each row gives only its id and title.
        val columns = projection ?: arrayOf(MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE)
        val cursor = MatrixCursor(columns)
        for (row in rows) {
            cursor.addRow(columns.map { column ->
                when {
                    // A quoted column is returned as its text without the quotes, the same in
                    // every row.
                    column.startsWith("\"") -> column.trim('"')
                    // The title key is the lowercased title; for example, "Church bells" gives
                    // "church bells".
                    column == MediaStore.Audio.Media.TITLE_KEY -> (row[MediaStore.Audio.Media.TITLE] as String).lowercase()
                    else -> row[column] ?: 0
                }
            })
        }
        return cursor
    }

    /**
     * Read-only: inserts return null, and deletes and updates touch no rows.
     */
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0

    companion object {
        /**
         * The id is appended to the volume's audio uri, so internal(1) names Argon and external(3)
         * names Sunrise.
         */
        fun internal(id: Long): Uri = Uri.withAppendedPath(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, id.toString())
        fun external(id: Long): Uri = Uri.withAppendedPath(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id.toString())

        /**
         * Artist and album ids reuse the row id, and all rows share one bucket; a column a row
         * lacks is answered with 0 by query.
         */
        private fun row(id: Long, title: String, artist: String = "", album: String = "", alarm: Int = 0) = mapOf(
            MediaStore.Audio.Media._ID to id, MediaStore.Audio.Media.TITLE to title, MediaStore.Audio.Media.IS_ALARM to alarm,
            MediaStore.Audio.Media.ARTIST_ID to id, MediaStore.Audio.Media.ARTIST to artist,
            MediaStore.Audio.Media.ALBUM_ID to id, MediaStore.Audio.Media.ALBUM to album,
            MediaStore.MediaColumns.BUCKET_ID to 7L, MediaStore.MediaColumns.BUCKET_DISPLAY_NAME to "Music",
        )

        /**
         * Both volumes use ids 1 and 2, so only the volume in the uri tells Argon from Birdsong.
         */
        val alarms = listOf(row(1, "Argon", alarm = 1), row(2, "Oxygen", alarm = 1))
        val music = listOf(row(1, "Birdsong", "Wren", "Garden"), row(2, "Church bells", "Town", "Square"), row(3, "Sunrise", "Wren", "Garden"))
    }
}
