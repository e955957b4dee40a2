package com.fensanix.myfullbatteryalarm

import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.navigation.fragment.NavHostFragment
import androidx.startup.InitializationProvider
import com.fensanix.myfullbatteryalarm.service.LowBatteryService
import com.fensanix.myfullbatteryalarm.service.MyIntentService
import com.fensanix.myfullbatteryalarm.ui.home.HomeFragment
import com.fensanix.myfullbatteryalarm.ui.settings.SettingsFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File

/** The start: the launcher activity with AppModule, the main looper run, a PNG of the screen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityTest {
    @Test
    fun startsOnTheHomeScreenAndTheBottomBarOpensTheSettings() {
        // The system starts the manifest's startup provider (WorkManager, process lifecycle) first.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.fensanix.myfullbatteryalarm.androidx-startup")
        bindsTo(MyIntentService::class.java)
        bindsTo(LowBatteryService::class.java)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        assertTrue(host.childFragmentManager.primaryNavigationFragment is HomeFragment)
        screenshot(activity, "target/main-activity.png")

        activity.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.navigation_settings
        ShadowLooper.idleMainLooper()

        assertTrue(host.childFragmentManager.primaryNavigationFragment is SettingsFragment)
        screenshot(activity, "target/settings.png")
    }

    /** The system's binding: bindService for this service connects to the service's own binder. */
    private fun bindsTo(service: Class<out Service>) {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, service)
        val binder = Robolectric.buildService(service, intent).create().get().onBind(intent)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, ComponentName(app, service), binder)
    }

    private fun screenshot(activity: MainActivity, path: String) {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File(path).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Started ${activity.javaClass.name}; screen written to $path")
    }
}
