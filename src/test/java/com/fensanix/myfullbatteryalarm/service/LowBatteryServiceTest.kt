/*
 * Exercises LowBatteryService: each test stores settings, switches the low alarm on and starts the
 * service, then waits until its battery receiver is registered and its settings flows hold the
 * stored or default values. Battery broadcasts sent through AppStart then drive the foreground
 * notification, the alarm player's MediaPlayer and vibrator, and the music stream volume. Before
 * each test a default tone is set up, the notification permission is granted and the music volume
 * is set to 4. After each test the started services are destroyed so that their collectors stop,
 * and the stores are emptied.
 */
package com.fensanix.myfullbatteryalarm.service

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.media.AudioManager
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.LifecycleService
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.sessions.DataStoreProvider
import app.sessions.SettingsKeys
import com.fensanix.myfullbatteryalarm.AppStart
import com.fensanix.myfullbatteryalarm.AppStart.app
import com.fensanix.myfullbatteryalarm.R
import kotlinx.coroutines.runBlocking
import lowalarm.LowAlarmChecks
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.util.DataSource

/** The low-battery alarm: LowBatteryService started as MainActivity starts it, fed battery broadcasts. */
@RunWith(RobolectricTestRunner::class)
class LowBatteryServiceTest {
    /**
     * The getters read the current system services each time, through their Robolectric shadows.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))
    private val audio get() = app.getSystemService(AudioManager::class.java)

    @Before
    fun device() {
        AppStart.defaultAlarmTone()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Volume 4 is the baseline that stopping the alarm must restore.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 4, 0)
    }

    /** The started services, ended after each test so that their settings collectors stop. */
    private val services = mutableListOf<LifecycleService>()

    @After
    fun clear() {
        // The looper is idled after onDestroy, so any work the services post while stopping runs
        // before the stores are emptied.
        services.forEach { it.onDestroy() }
        ShadowLooper.idleMainLooper()
        AppStart.clearStores()
    }

    @Test
    fun ringsThePickedToneAtTheLowLevelAndStopWritesStopped() {
        // The test stores the first value as the tone setting and expects the player to use the
        // second as its data source.
        val picked = AppStart.pickableTone("chime.ogg")
        val service = start(
            SettingsKeys.batteryValueLowKey to 15, SettingsKeys.repeatForLowKey to 1,
            SettingsKeys.ringToneLowKey to picked.first.toString(),
        )
        // The service runs in the foreground under LOW_NOTIFICATION_ID and enqueues its named
        // unique work.
        assertEquals(LowBatteryService.LOW_NOTIFICATION_ID, shadowOf(service).lastForegroundNotificationId)
        assertEquals(WorkInfo.State.ENQUEUED, WorkManager.getInstance(app).getWorkInfosForUniqueWork("PERIODIC_LOW_ONE_TIME_SERVICE_NOVAK").get().single().state)

        // With plugged = 0 the device is on battery; 50 is above the level of 15, so only the
        // set-at notification appears.
        AppStart.batteryChanged(50, plugged = 0)
        assertEquals("Low battery alarm set at 15%", title())
        assertEquals("Battery level is above 15%", text())
        assertFalse(service.alarmPlayer.isPlaying())

        // At the level: the picked tone, two plays (repeat 1), vibration, volume at maximum.
        AppStart.batteryChanged(15, plugged = 0)
        assertEquals("Battery at or below 15%", title())
        assertEquals("Low battery level reached, please plug in the charger", text())
        val player = service.alarmPlayer.player!!
        assertTrue(player.isPlaying)
        // With repeat 1 the player does not loop; with the default repeat of 5, as in the next
        // test, it does.
        assertFalse(player.isLooping)
        assertEquals(DataSource.toDataSource(app, Uri.parse(picked.second)), shadowOf(player).dataSource)
        val vibrator = service.alarmPlayer.vibrator!!
        assertTrue(shadowOf(vibrator).isVibrating)
        // With the increase-volume setting at its default, the music stream is raised to its
        // maximum.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC))

        // The STOP action is delivered by calling onStartCommand directly, with a new start id.
        service.onStartCommand(Intent(app, LowBatteryService::class.java).setAction("STOP"), 0, 2)
        assertFalse(player.isPlaying)
        assertFalse(shadowOf(vibrator).isVibrating)
        // Stopping the alarm restores the volume of 4 that was set before it rang.
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
        assertEquals("STOPPED", LowAlarmChecks.prefs(app).getString("LOW_SERVICE_STATE", null))
        assertNull(notifications.getNotification(LowBatteryService.LOW_NOTIFICATION_ID))
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    @Test
    fun withNothingStoredTheDefaultToneLoopsAtTenPercentAndSoundsOnce() {
        val service = start()
        AppStart.batteryChanged(11, plugged = 0)
        // With nothing stored, the level defaults to 10, so 11% only reports the set level.
        assertEquals("Low battery alarm set at 10%", title())

        AppStart.batteryChanged(10, plugged = 0)
        val player = service.alarmPlayer.player!!
        assertEquals(DataSource.toDataSource(app, AppStart.defaultAlarmTone()), shadowOf(player).dataSource)
        assertTrue(player.isPlaying && player.isLooping)

        // Lower still: the sounding alarm is left as it is, the notification stays.
        AppStart.batteryChanged(9, plugged = 0)
        // A lower reading creates no new player; the instance that is already sounding is kept.
        assertSame(player, service.alarmPlayer.player)
        assertTrue(player.isPlaying)
        assertEquals("Battery at or below 10%", title())
    }

    @Test
    fun switchedOffItNeitherRingsNorNotifies() {
        val service = start()
        // The switch is turned off after the service has started; at 5% nothing sounds and the
        // title stays the alarm-on text.
        LowAlarmChecks.prefs(app).edit().putBoolean("batteryValueLowSwitch", false).commit()
        AppStart.batteryChanged(5, plugged = 0)
        assertFalse(service.alarmPlayer.isPlaying())
        assertEquals(app.getString(R.string.low_alarm_on), title())
    }

    @Test
    fun aRestartBySystemResumesWhenSwitchedOnAndStopsWhenOff() {
        // The service is created but not started, so each onStartCommand call below is its first
        // start.
        val service = Robolectric.buildService(LowBatteryService::class.java).create().get().also { services += it }
        LowAlarmChecks.prefs(app).edit().putBoolean("batteryValueLowSwitch", true).commit()
        // A null intent reaches onStartCommand as it does after a restart by the system; the
        // stored switch decides whether STARTED or STOPPED is written.
        service.onStartCommand(null, 0, 1)
        assertEquals("STARTED", LowAlarmChecks.prefs(app).getString("LOW_SERVICE_STATE", null))
        LowAlarmChecks.prefs(app).edit().putBoolean("batteryValueLowSwitch", false).commit()
        service.onStartCommand(null, 0, 2)
        assertEquals("STOPPED", LowAlarmChecks.prefs(app).getString("LOW_SERVICE_STATE", null))
    }

    /** Stores the settings, switches the alarm on and starts the service; waits until it listens. */
    private fun start(vararg settings: Preferences.Pair<*>): LowBatteryService {
        // The switch is committed synchronously, before the service reads it.
        LowAlarmChecks.prefs(app).edit().putBoolean("batteryValueLowSwitch", true).commit()
        // await returns the edited preferences, which give the expected values below.
        val stored = AppStart.await { DataStoreProvider.getDataStore(app).edit { it.putAll(*settings) } }
        val service = AppStart.startService(LowBatteryService::class.java)
        services += service
        // The settings are read on IO and posted; the receiver is registered 2 s after the tone.
        assertTrue(AppStart.idleUntil {
            // The receiver is compared by identity, so only this service's own receiver counts.
            shadowOf(app).registeredReceivers.any { it.broadcastReceiver === service.batteryReceiver } &&
                service.lowLevelData.value == (stored[SettingsKeys.batteryValueLowKey] ?: 10) &&
                service.repeatData.value == (stored[SettingsKeys.repeatForLowKey] ?: 5) &&
                service.vibrateData.value == (stored[SettingsKeys.vibrateKey] ?: true) &&
                service.increaseVolumeData.value == (stored[SettingsKeys.increaseVolumeSilentKey] ?: true)
        })
        return service
    }

    /**
     * The notification is looked up by its fixed id in the shadow NotificationManager.
     */
    private fun posted(): Notification = notifications.getNotification(LowBatteryService.LOW_NOTIFICATION_ID)
    private fun title() = posted().extras.getCharSequence(NotificationCompat.EXTRA_TITLE).toString()
    private fun text() = posted().extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString()
}
