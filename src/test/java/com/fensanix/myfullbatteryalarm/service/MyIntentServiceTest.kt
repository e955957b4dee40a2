/*
 * Drives MyIntentService under Robolectric much as the app runs it. start() stores the given
 * settings, switches the alarm on, starts the service and runs the looper until the battery
 * receiver is registered and every settings value matches what was stored, or its default. Each
 * test then sends battery broadcasts through AppStart.batteryChanged. It reads the outcome from
 * the shadow NotificationManager and AudioManager, the player and vibrator in
 * service.musicControl, and WorkManager. Every started service is recorded so that clear() can
 * destroy it before the stores are wiped.
 */
package com.fensanix.myfullbatteryalarm.service

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.media.AudioManager
import android.media.RingtoneManager
import android.net.Uri
import android.os.BatteryManager
import androidx.core.app.NotificationCompat
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.LifecycleService
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.TestListenableWorkerBuilder
import app.sessions.DataStoreProvider
import app.sessions.SettingsKeys
import com.fensanix.myfullbatteryalarm.AppStart
import com.fensanix.myfullbatteryalarm.AppStart.app
import com.fensanix.myfullbatteryalarm.MainActivity
import com.fensanix.myfullbatteryalarm.util.MyPeriodicAppOpener
import helper.AppHelper
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.util.DataSource

/** The full-battery alarm: MyIntentService started as MainActivity starts it, fed battery broadcasts. */
@RunWith(RobolectricTestRunner::class)
class MyIntentServiceTest {
    /**
     * A getter rather than a stored value, so each read goes through app as it is at that moment.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))
    private val audio get() = app.getSystemService(AudioManager::class.java)

    @Before
    fun device() {
        AppStart.defaultAlarmTone()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Volume 4 is the baseline that the unplug checks expect back, and it must sit below the
        // maximum so the raise to full can be seen.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 4, 0)
    }

    /** The started services, ended after each test so that their settings collectors stop. */
    private val services = mutableListOf<LifecycleService>()

    @After
    fun clear() {
        // Destroying first and idling after lets the services' teardown posts run before
        // clearStores wipes the data they read.
        services.forEach { it.onDestroy() }
        ShadowLooper.idleMainLooper()
        AppStart.clearStores()
    }

    @Test
    fun ringsThePickedToneAtTheTargetUntilUnpluggedAndStopWritesStopped() {
        // The pair's first part is what gets stored as the ringtone setting, and its second is the
        // URI string the player must end up with, as checked below.
        val picked = AppStart.pickableTone("bell.ogg")
        val service = start(
            SettingsKeys.batteryValueKey to 80, SettingsKeys.repeatForFullKey to 2,
            SettingsKeys.vibrateFullKey to true, SettingsKeys.increaseVolumeSilentFullKey to true,
            SettingsKeys.ringToneKey to picked.first.toString(),
        )
        // Starting the service puts it in the foreground with notification 1931 and enqueues the
        // unique one-time work under that name.
        assertEquals(1931, shadowOf(service).lastForegroundNotificationId)
        assertEquals(WorkInfo.State.ENQUEUED, WorkManager.getInstance(app).getWorkInfosForUniqueWork("PERIODIC_FULL_ONE_TIME_SERVICE_NOVAK").get().single().state)

        // Below the target, on AC (30 % an hour): the time left to 80 %.
        AppStart.batteryChanged(50, plugged = BatteryManager.BATTERY_PLUGGED_AC)
        // Worked example: 80 - 50 = 30 points at 30 an hour gives "1 hours 0 minutes". The text
        // ends with a clock time, so only the prefix is compared.
        assertEquals("Charging to 80%", title(1996))
        assertTrue(text(1996).startsWith("Full in 1 hours 0 minutes ("))
        assertFalse(service.musicControl.isPlaying())

        // At the target: the picked tone, three plays (repeat 2), vibration, volume at maximum.
        AppStart.batteryChanged(80)
        assertEquals("Temperature 31 ℃  Battery health: Good", title(1931))
        assertEquals("Battery charged to 80%", title(1996))
        val player = service.musicControl.player!!
        assertTrue(player.isPlaying)
        // With repeat 2 the tone plays a fixed number of times, so it does not loop, unlike the
        // no-settings case below.
        assertFalse(player.isLooping)
        assertEquals(DataSource.toDataSource(app, Uri.parse(picked.second)), shadowOf(player).dataSource)
        val vibrator = service.musicControl.vibrator!!
        assertTrue(shadowOf(vibrator).isVibrating)
        // increaseVolumeSilentFull raises the music stream from 4 to the stream's maximum.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC))

        // Unplugged: the sound and vibration stop, the volume goes back, the charging notice goes.
        AppStart.batteryChanged(80, plugged = 0)
        assertFalse(player.isPlaying)
        assertFalse(shadowOf(vibrator).isVibrating)
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
        assertNull(notifications.getNotification(1996))

        // Called directly instead of through startService, so the STOP handling has finished
        // before the next assertion.
        service.onStartCommand(Intent(app, MyIntentService::class.java).setAction("STOP"), 0, 2)
        // The stopped state is written to SharedPreferences under FULL_SERVICE_STATE, separately
        // from the DataStore settings.
        assertEquals("STOPPED", SettingsKeys.prefs(app).getString("FULL_SERVICE_STATE", null))
        assertNull(notifications.getNotification(1931))
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    @Test
    fun withNothingStoredTheDefaultToneLoopsWithVibrationAtFullVolume() {
        // With nothing stored, start() expects the defaults: level 100, repeat 5, vibrate and
        // volume raise on, actual full charge off.
        val service = start()
        AppStart.batteryChanged(100)
        val player = service.musicControl.player!!
        assertEquals(DataSource.toDataSource(app, AppStart.defaultAlarmTone()), shadowOf(player).dataSource)
        assertTrue(player.isPlaying && player.isLooping)
        assertTrue(shadowOf(service.musicControl.vibrator!!).isVibrating)
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC))
        // Actual full charge is off: the notification keeps its "completed" line.
        assertEquals("100% completed", posted(1996).extras.getCharSequence(NotificationCompat.EXTRA_SUMMARY_TEXT).toString())
    }

    @Test
    fun withNoDefaultToneOnTheDeviceThePickedToneStillRings() {
        // Removes the device's default alarm tone, so the only tone left to play is the picked
        // one.
        RingtoneManager.setActualDefaultRingtoneUri(app, RingtoneManager.TYPE_ALARM, null)
        val picked = AppStart.pickableTone("bell.ogg")
        val service = start(SettingsKeys.ringToneKey to picked.first.toString())
        AppStart.batteryChanged(100)
        assertEquals(DataSource.toDataSource(app, Uri.parse(picked.second)), shadowOf(service.musicControl.player!!).dataSource)
    }

    @Test
    fun anAlarmPausedByAnotherAppsSoundGivesTheVolumeBackWhenUnplugged() {
        val service = start()
        AppStart.batteryChanged(100)
        // Fakes a permanent audio-focus loss through the listener the service registered, which
        // stops playback.
        shadowOf(audio).lastAudioFocusRequest.listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS)
        assertFalse(service.musicControl.isPlaying())
        AppStart.batteryChanged(100, plugged = 0)
        // The volume is still put back at unplug, even though playback had already stopped on the
        // focus loss.
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
    }

    @Test
    fun theEstimateUsesTheSystemsForATargetOf100ElseTheChargersRate() {
        val service = start()
        val battery = shadowOf(app.getSystemService(BatteryManager::class.java))
        // No level is stored, so the target is 100, and the system's remaining-time estimate is
        // used as given: 45 * 60_000 ms is shown as "45 minutes".
        battery.setChargeTimeRemaining(45 * 60_000L)
        AppStart.batteryChanged(90)
        assertEquals("Charging to 100%", title(1996))
        // The regex pins the whole line, including the 12-hour clock with AM or PM. The text is
        // passed as the message so that a failure shows it.
        assertTrue(text(1996), text(1996).matches(Regex("Full in 45 minutes \\(\\d+:\\d\\d [AP]M\\) Target 100% ")))
        battery.setChargeTimeRemaining(90 * 60_000L)
        AppStart.batteryChanged(91)
        // 90 * 60_000 ms is shown as "1 hours 30 minutes".
        assertTrue(text(1996), text(1996).startsWith("Full in 1 hours 30 minutes ("))

        // No system estimate: 16 % an hour on USB, so 8 % takes 30 minutes.
        battery.setChargeTimeRemaining(-1)
        AppStart.batteryChanged(92)
        // Worked example: 100 - 92 = 8 points at 16 an hour is half an hour.
        assertTrue(text(1996), text(1996).startsWith("Full in 30 minutes ("))
        // The progress extra carries the current level.
        assertEquals(92, posted(1996).extras.getInt(NotificationCompat.EXTRA_PROGRESS))

        // At the target the estimate posts nothing.
        service.notifyEstimatedTime(80, 80f, 30)
        // The progress still reads 92 from the last post, so the call at the target replaced
        // nothing.
        assertEquals(92, posted(1996).extras.getInt(NotificationCompat.EXTRA_PROGRESS))
    }

    @Test
    fun theTemperatureNotificationNamesTheHealth() {
        // Only created, not started through start(), so no settings are loaded.
        // buildChargingNotification is called on its own.
        val service = Robolectric.buildService(MyIntentService::class.java).create().get()
        val health = mapOf(
            BatteryManager.BATTERY_HEALTH_OVERHEAT to "Overheat",
            BatteryManager.BATTERY_HEALTH_DEAD to "Dead",
            BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE to "Over voltage",
            BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE to app.getString(2131951925),
            BatteryManager.BATTERY_HEALTH_COLD to "Unknown",
        )
        for ((code, text) in health) {
            service.buildChargingNotification(418, code)
            // 418 appears as 41 ℃ in every title; only the health label changes.
            assertEquals("Temperature 41 ℃  Battery health: $text", title(1931))
        }
    }

    @Test
    fun theAppOpenerFlagOpensTheAppWhenTheScreenGoesOffOffTheCharger() = runBlocking {
        start()
        // Running the worker directly sets key_Every30Mins in AppHelper's preferences.
        TestListenableWorkerBuilder.from(app, MyPeriodicAppOpener::class.java).build().doWork()
        assertTrue(AppHelper.getPreferences(app).getBoolean("key_Every30Mins", false))

        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
        ShadowLooper.idleMainLooper()
        // With the flag set, screen-off starts MainActivity and the flag is cleared, so the app
        // opens only once per flag.
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
        assertFalse(AppHelper.getPreferences(app).getBoolean("key_Every30Mins", true))
    }

    /** Stores the settings, switches the alarm on and starts the service; waits until it listens. */
    private fun start(vararg settings: Preferences.Pair<*>): MyIntentService {
        SettingsKeys.setEnabled(app, true)
        // await blocks until the edit is done. The Preferences it returns supply the expected
        // values below.
        val stored = AppStart.await { DataStoreProvider.getDataStore(app).edit { it.putAll(*settings) } }
        val service = AppStart.startService(MyIntentService::class.java)
        services += service
        // The settings are read on IO and posted; the receiver is registered 2 s after the tone.
        assertTrue(AppStart.idleUntil {
            // The receiver is compared by identity, so it must be this service's own receiver
            // instance.
            shadowOf(app).registeredReceivers.any { it.broadcastReceiver === service.batteryReceiver } &&
                service.fullLevelData.value == (stored[SettingsKeys.batteryValueKey] ?: 100) &&
                service.repeatData.value == (stored[SettingsKeys.repeatForFullKey] ?: 5) &&
                service.vibrateData.value == (stored[SettingsKeys.vibrateFullKey] ?: true) &&
                service.increaseVolumeData.value == (stored[SettingsKeys.increaseVolumeSilentFullKey] ?: true) &&
                service.actualFullChargeData.value == (stored[SettingsKeys.actualFullChargeKey] ?: false)
        })
        return service
    }

    /**
     * These helpers read the notification currently posted under an id.
     */
    private fun posted(id: Int): Notification = notifications.getNotification(id)
    private fun title(id: Int) = posted(id).extras.getCharSequence(NotificationCompat.EXTRA_TITLE).toString()
    private fun text(id: Int) = posted(id).extras.getCharSequence(NotificationCompat.EXTRA_BIG_TEXT).toString()
}
