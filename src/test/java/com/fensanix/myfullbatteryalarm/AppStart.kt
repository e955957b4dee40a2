/*
 * Test helpers that start the app the way the system does and send what the system sends.
 * Everything started through mainActivity and bindsTo adds a teardown closure to started, and
 * clearStores runs those closures before emptying the DataStore and the preference files. Work
 * with DataStore goes through await, which runs on IO while pumping the main looper, because the
 * app's edits need the main thread. The media helpers register media info with ShadowMediaPlayer
 * so that tones can play.
 */
package com.fensanix.myfullbatteryalarm

import android.app.Service
import android.content.ComponentName
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.media.RingtoneManager
import android.net.Uri
import android.os.BatteryManager
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.ContextCompat
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.Lifecycle
import androidx.startup.InitializationProvider
import app.sessions.DataStoreProvider
import com.fensanix.myfullbatteryalarm.service.LowBatteryService
import com.fensanix.myfullbatteryalarm.service.MyIntentService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.util.concurrent.TimeUnit

/** Test helpers that start the app as the system does, and send what the system sends. */
object AppStart {
    /**
     * The application of the running test.
     */
    val app get() = RuntimeEnvironment.getApplication()

    /** What a test started, ended by [clearStores] so that none of it writes the store later. */
    private val started = ArrayList<() -> Unit>()

    /**
     * The startup provider of the manifest (WorkManager, process lifecycle), the two alarm services
     * to bind to, then MainActivity with AppModule, the main looper run.
     */
    fun mainActivity(): ActivityController<MainActivity> {
        // The startup provider is found under the package name plus androidx-startup; setting it
        // up runs the app's Initializers as a real process start would.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.fensanix.myfullbatteryalarm.androidx-startup")
        // The services are registered before the activity exists, so its bindService calls on
        // creation find a binder.
        bindsTo(MyIntentService::class.java)
        bindsTo(LowBatteryService::class.java)
        // setup takes the activity through create, start, resume and making it visible.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Teardown follows the activity's state at clear time, so steps a test already took are
        // skipped. For example, after a test's own pause the state is STARTED, so only stop and
        // destroy run; a destroyed activity gets none.
        started += {
            val state = controller.get().lifecycle.currentState
            if (state.isAtLeast(Lifecycle.State.RESUMED)) controller.pause()
            if (state.isAtLeast(Lifecycle.State.STARTED)) controller.stop()
            if (state.isAtLeast(Lifecycle.State.CREATED)) controller.destroy()
        }
        // Runs the work the activity posted while starting.
        ShadowLooper.idleMainLooper()
        return controller
    }

    /** The system's binding: bindService for this service connects to the service's own binder. */
    fun bindsTo(service: Class<out Service>) {
        val intent = Intent(app, service)
        // create runs the service's onCreate before onBind is called.
        val controller = Robolectric.buildService(service, intent).create()
        started += { controller.destroy() }
        val binder = controller.get().onBind(intent)
        // Tells the shadow application that binding with this intent connects to this service and
        // delivers the binder from onBind.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, ComponentName(app, service), binder)
    }

    /** The sticky ACTION_BATTERY_CHANGED broadcast, as the system sends it. */
    fun batteryChanged(
        percent: Int,
        plugged: Int = BatteryManager.BATTERY_PLUGGED_USB,
        temperatureTenths: Int = 315,
        voltage: Int = 4100,
        health: Int = BatteryManager.BATTERY_HEALTH_GOOD,
    ): Intent {
        // 0 means unplugged, which gives the discharging status.
        val charging = plugged != 0
        // The level is out of a scale of 100, so percent is the level as given.
        val intent = Intent(Intent.ACTION_BATTERY_CHANGED)
            .putExtra(BatteryManager.EXTRA_PRESENT, true)
            .putExtra(BatteryManager.EXTRA_LEVEL, percent)
            .putExtra(BatteryManager.EXTRA_SCALE, 100)
            .putExtra(BatteryManager.EXTRA_PLUGGED, plugged)
            .putExtra(BatteryManager.EXTRA_STATUS, if (charging) BatteryManager.BATTERY_STATUS_CHARGING else BatteryManager.BATTERY_STATUS_DISCHARGING)
            .putExtra(BatteryManager.EXTRA_HEALTH, health)
            .putExtra(BatteryManager.EXTRA_TEMPERATURE, temperatureTenths)
            .putExtra(BatteryManager.EXTRA_VOLTAGE, voltage)
            .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion")
        // A sticky broadcast is still returned later when a receiver is registered for it, not
        // only to the receivers present now.
        app.sendStickyBroadcast(intent)
        // Delivers the broadcast to the registered receivers.
        ShadowLooper.idleMainLooper()
        return intent
    }

    /**
     * Ends the activities and bound services that the test started, then empties the one DataStore
     * and the preference files, which outlive a test in this process. An app edit still waiting
     * for the main looper when Robolectric empties it would hold the store for good.
     */
    fun clearStores() {
        // Ends the activities and services first, so none of them writes after the clear.
        started.forEach { it() }
        started.clear()
        // Lets edits still queued on the main looper run rather than stay pending.
        ShadowLooper.idleMainLooper()
        // Done through await: this clear needs the main looper to keep running while the app's
        // edits finish.
        await { DataStoreProvider.getDataStore(app).edit { it.clear() } }
        // The preference files reset for the next test: the default one, then the two alarm files.
        for (name in listOf(app.packageName + "_preferences", "full_battery_alarm", "low_battery_alarm")) {
            app.getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear().commit()
        }
    }

    /**
     * Runs a DataStore call off the main thread while the main looper keeps running: the app's own
     * edits run their transforms on the main thread, so blocking it would wait for them forever.
     */
    fun <T> await(block: suspend () -> T): T {
        // The block runs on the IO dispatcher, so this thread stays free to pump the main looper.
        val result = CoroutineScope(Dispatchers.IO).async { block() }
        // 30 seconds of wall-clock time; after that, check throws IllegalStateException with the
        // message.
        val end = System.currentTimeMillis() + 30_000
        while (!result.isCompleted) {
            check(System.currentTimeMillis() < end) { "The DataStore did not answer in 30 s" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(1)
        }
        // The deferred has completed, so await returns at once, or rethrows what the block threw.
        return runBlocking { result.await() }
    }

    fun screenshot(activity: MainActivity, path: String) {
        val view = activity.window.decorView
        // The view must already be laid out; Bitmap.createBitmap throws on a width or height of 0.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // PNG is lossless and ignores the quality argument.
        File(path).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /**
     * A service as MainActivity starts it, in a process the system has started (the startup
     * provider has run): the "START" intent, through startForegroundService.
     */
    fun <T : Service> startService(service: Class<T>): T {
        // Runs the startup provider as mainActivity does, so the service finds the state of a
        // started process.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.fensanix.myfullbatteryalarm.androidx-startup")
        // The shadow records the intent; nextStartedService then gives that same intent back.
        ContextCompat.startForegroundService(app, Intent(app, service).setAction("START"))
        // The service receives the recorded intent through onCreate, then onStartCommand with
        // flags 0 and start id 1.
        return Robolectric.buildService(service, shadowOf(app).nextStartedService).create().startCommand(0, 1).get()
    }

    /** Runs the main looper (and its delayed posts) until the condition holds, at most [ms]. */
    fun idleUntil(ms: Long = 10_000, condition: () -> Boolean): Boolean {
        // ms is wall-clock time; each round moves the looper clock on by 100 ms, so delayed posts
        // that fall due run.
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            if (condition()) return true
            Thread.sleep(10)
        }
        // The caller gets false on timeout and decides whether to fail.
        return false
    }

    /** The device's default alarm tone, playable by Robolectric's MediaPlayer. */
    fun defaultAlarmTone(): Uri {
        // The internal audio item with id 1, set as the default alarm tone.
        val tone = Uri.parse("content://media/internal/audio/media/1")
        RingtoneManager.setActualDefaultRingtoneUri(app, RingtoneManager.TYPE_ALARM, tone)
        // Registers a 3000 ms duration so that a MediaPlayer can prepare this uri.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, tone), ShadowMediaPlayer.MediaInfo(3000, 0))
        return tone
    }

    /**
     * A tone the user can pick: an audio file in the media store, playable by Robolectric's
     * MediaPlayer under its file path. Returns its content uri and that path.
     */
    fun pickableTone(name: String): Pair<Uri, String> {
        val values = ContentValues()
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name)
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/ogg")
        // Under the alarms directory of shared storage.
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_ALARMS)
        val uri = app.contentResolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values)!!
        // Reads the _data column to get the file path the insert was given.
        val path = app.contentResolver.query(uri, arrayOf("_data"), null, null, null)!!.use { it.moveToFirst(); it.getString(0) }
        // Media info is registered under the file path, so only a player opening that path can
        // prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(path)), ShadowMediaPlayer.MediaInfo(3000, 0))
        return uri to path
    }
}
