package com.fensanix.myfullbatteryalarm

import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.BatteryManager
import androidx.datastore.preferences.core.edit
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
import java.io.File

/** Test helpers that start the app as the system does, and send what the system sends. */
object AppStart {
    val app get() = RuntimeEnvironment.getApplication()

    /**
     * The startup provider of the manifest (WorkManager, process lifecycle), the two alarm services
     * to bind to, then MainActivity with AppModule, the main looper run.
     */
    fun mainActivity(): ActivityController<MainActivity> {
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.fensanix.myfullbatteryalarm.androidx-startup")
        bindsTo(MyIntentService::class.java)
        bindsTo(LowBatteryService::class.java)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        ShadowLooper.idleMainLooper()
        return controller
    }

    /** The system's binding: bindService for this service connects to the service's own binder. */
    fun bindsTo(service: Class<out Service>) {
        val intent = Intent(app, service)
        val binder = Robolectric.buildService(service, intent).create().get().onBind(intent)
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
        val charging = plugged != 0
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
        app.sendStickyBroadcast(intent)
        ShadowLooper.idleMainLooper()
        return intent
    }

    /** Empties the one DataStore and the preference files, which outlive a test in this process. */
    fun clearStores() {
        await { DataStoreProvider.getDataStore(app).edit { it.clear() } }
        for (name in listOf(app.packageName + "_preferences", "full_battery_alarm", "low_battery_alarm")) {
            app.getSharedPreferences(name, 0).edit().clear().commit()
        }
    }

    /**
     * Runs a DataStore call off the main thread while the main looper keeps running: the app's own
     * edits run their transforms on the main thread, so blocking it would wait for them forever.
     */
    fun <T> await(block: suspend () -> T): T {
        val result = CoroutineScope(Dispatchers.IO).async { block() }
        while (!result.isCompleted) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(1)
        }
        return runBlocking { result.await() }
    }

    fun screenshot(activity: MainActivity, path: String) {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File(path).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
