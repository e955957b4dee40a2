/*
 * Opens the statistics screen the way a user would and checks that it shows the last battery
 * broadcast and then follows new ones. A broadcast is sent before MainActivity starts.
 * openFromTheHomeMenu then taps the More row, takes the newest window from the shadow window
 * manager as the popup, searches it for its ListView and clicks the item with the wanted title.
 * Loaders fill the text views from IO threads, so assertShows polls the main looper rather than
 * asserting once.
 */
package com.fensanix.myfullbatteryalarm.ui.battery_statistics

import android.os.BatteryManager
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.fensanix.myfullbatteryalarm.AppStart
import com.fensanix.myfullbatteryalarm.MainActivity
import com.fensanix.myfullbatteryalarm.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowWindowManagerImpl
import java.util.concurrent.TimeUnit

/** The statistics screen, opened from the home screen's popup menu in MainActivity. */
@RunWith(RobolectricTestRunner::class)
class StatisticsFragmentTest {
    private lateinit var activity: MainActivity

    @After
    fun clear() = AppStart.clearStores()

    /**
     * Runs the main looper two seconds ahead so that delayed posts also run.
     */
    private fun idle() = ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)

    /** The loaders fill the screen from the IO threads: waits up to 5 s for the text. */
    private fun assertShows(id: Int, text: String) {
        val view = activity.findViewById<TextView>(id)
        // 500 rounds of 10 ms make the 5 s limit. A match ends the loop early, and the final
        // assert reports the last text if none came.
        for (i in 0 until 500) {
            if (view.text.toString() == text) break
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        assertEquals(text, view.text.toString())
    }

    /**
     * Depth-first search that returns the first ListView found, or null if the tree has none.
     */
    private fun listIn(view: View): ListView? = when (view) {
        is ListView -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { listIn(view.getChildAt(it)) }
        else -> null
    }

    /** Taps the "More" row, then the popup menu's item of this title. */
    private fun openFromTheHomeMenu(title: String) {
        activity.findViewById<View>(R.id.bin).performClick()
        ShadowLooper.idleMainLooper()
        // The popup is the view added to the window manager most recently.
        val popup = Shadow.extract<ShadowWindowManagerImpl>(activity.windowManager).views.last()
        val list = listIn(popup)!!
        // first throws if no item's text equals the title.
        val position = (0 until list.adapter.count).first { list.adapter.getItem(it).toString() == title }
        list.performItemClick(list.getChildAt(position), position, list.adapter.getItemId(position))
        idle()
    }

    @Test
    fun theHomeMenuOpensTheBatteryDetailsWhichFollowEachBroadcast() {
        // 315 is shown as "31.5 ℃" and 4100 as "4.10 V".
        AppStart.batteryChanged(57, BatteryManager.BATTERY_PLUGGED_USB, temperatureTenths = 315, voltage = 4100)
        activity = AppStart.mainActivity().get()
        idle()
        openFromTheHomeMenu("Battery statistics")

        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        assertTrue(host.childFragmentManager.primaryNavigationFragment is StatisticsFragment)
        // On the statistics screen the bottom navigation is hidden, the loading view is gone and
        // the content is fully opaque.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.bottom_nav).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.loadingView).visibility)
        assertEquals(1f, activity.findViewById<View>(R.id.contentView).alpha)
        assertShows(R.id.statisticsLevel, "57%")
        assertShows(R.id.statisticsStatus, "Charging")
        assertShows(R.id.statisticsPlugged, "USB")
        assertShows(R.id.statisticsTemperature, "31.5 \u2103")
        assertShows(R.id.statisticsVoltage, "4.10 V")
        assertShows(R.id.statisticsHealth, "Good")
        assertShows(R.id.statisticsTechnology, "Li-ion")
        assertShows(R.id.statisticsPresent, "Yes")

        // A second broadcast, with no reopening of the screen, checks that every field follows it.
        AppStart.batteryChanged(
            60, BatteryManager.BATTERY_PLUGGED_AC, temperatureTenths = 402, voltage = 4000,
            health = BatteryManager.BATTERY_HEALTH_OVERHEAT,
        )
        assertShows(R.id.statisticsLevel, "60%")
        assertShows(R.id.statisticsPlugged, "AC charger")
        assertShows(R.id.statisticsTemperature, "40.2 \u2103")
        assertShows(R.id.statisticsVoltage, "4.00 V")
        assertShows(R.id.statisticsHealth, "Overheat")
    }
}
