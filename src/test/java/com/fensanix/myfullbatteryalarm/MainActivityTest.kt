/*
 * Launches MainActivity under Robolectric after a 57% battery broadcast and checks that the
 * navigation host first shows HomeFragment. It then selects the settings item on the bottom bar
 * and checks that SettingsFragment becomes the primary navigation fragment. A PNG screenshot of
 * each screen is written under target.
 */
package com.fensanix.myfullbatteryalarm

import androidx.navigation.fragment.NavHostFragment
import com.fensanix.myfullbatteryalarm.ui.home.HomeFragment
import com.fensanix.myfullbatteryalarm.ui.settings.SettingsFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The start: the launcher activity with AppModule, the main looper run, a PNG of the screen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityTest {
    /**
     * Empties the stores after each test, so the next launch starts with no saved settings.
     */
    @After
    fun clear() = AppStart.clearStores()

    @Test
    fun startsOnTheHomeScreenAndTheBottomBarOpensTheSettings() {
        // The battery broadcast is sent before the activity exists, so it is already there when
        // MainActivity starts.
        AppStart.batteryChanged(57)
        val activity = AppStart.mainActivity().get()
        // Advances the main looper clock by 2 s and runs every task that falls due, so work posted
        // with a delay during start-up has run before the fragment is looked up.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        assertTrue(host.childFragmentManager.primaryNavigationFragment is HomeFragment)
        AppStart.screenshot(activity, "target/main-activity.png")
        println("Started ${activity.javaClass.name}; screen written to target/main-activity.png")

        activity.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.navigation_settings
        // Running the queued tasks lets the navigation to settings commit before
        // primaryNavigationFragment is read again.
        ShadowLooper.idleMainLooper()

        assertTrue(host.childFragmentManager.primaryNavigationFragment is SettingsFragment)
        AppStart.screenshot(activity, "target/settings.png")
    }
}
