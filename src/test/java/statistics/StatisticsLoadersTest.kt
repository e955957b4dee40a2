/*
 * Robolectric tests that start BatteryStatsLoader and StatisticsLoader together on an IO coroutine
 * scope against one StatisticsViewModel. They feed in battery state through
 * AppStart.batteryChanged and poll the view model's values until the expected ones appear.
 * Broadcasts arrive on the main looper, so every wait goes through until, which idles that looper
 * between checks. While the loaders run they keep DispatchReceivers registered, and the tests
 * count them through the app's shadow and expect none once the scope is cancelled.
 */
package statistics

import android.os.BatteryManager
import app.receiver.DispatchReceiver
import com.fensanix.myfullbatteryalarm.AppStart
import com.fensanix.myfullbatteryalarm.ui.battery_statistics.StatisticsViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The statistics screen's loaders, launched on IO as StatisticsFragment launches them. */
@RunWith(RobolectricTestRunner::class)
class StatisticsLoadersTest {
    /**
     * A getter, so each use reads AppStart.app again instead of keeping the value seen when the
     * test object was built.
     */
    private val app get() = AppStart.app
    private val viewModel = StatisticsViewModel()
    /**
     * JUnit makes a new instance per test, so each test has its own view model and scope; the
     * scope lives until a test cancels it.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    private fun launchLoaders() {
        // Each loader object is itself the coroutine body, so cancelling the scope reaches it
        // directly.
        scope.launch(block = BatteryStatsLoader(app, viewModel, null))
        scope.launch(block = StatisticsLoader(app, viewModel, null))
    }

    /**
     * Only DispatchReceiver registrations are counted, so receivers that anything else registers
     * do not change the expected 2 and 0.
     */
    private fun receivers() = shadowOf(app).registeredReceivers.count { it.broadcastReceiver is DispatchReceiver }

    /** Runs the main looper (where the broadcasts arrive) until the condition holds, 5 s at most. */
    private fun until(condition: () -> Boolean) {
        // 500 rounds with a 10 ms sleep give the 5 s limit; the time spent idling the looper comes
        // on top of that.
        for (i in 0 until 500) {
            if (condition()) return
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        // The condition is checked once more after the last round, so a value that lands during
        // the final sleep still passes; otherwise the test fails here.
        assertTrue(condition())
    }

    @Test
    fun theyFollowEachBroadcastUntilTheirScopeEnds() {
        // Only the level is given, yet the wait below expects charging over USB, so the test
        // relies on those being batteryChanged's defaults.
        AppStart.batteryChanged(57)
        launchLoaders()
        // Each loader writes its fields one by one on IO, so the wait covers every field checked.
        until { viewModel.level.value == 57 && viewModel.isCharging.value && viewModel.isUsb.value && viewModel.statusText.value == "Charging" }
        // One receiver per loader.
        assertEquals(2, receivers())

        // A plugged value of 0 means no power source, so both the charging state and the plug text
        // must change.
        AppStart.batteryChanged(20, plugged = 0)
        until {
            viewModel.level.value == 20 && !viewModel.isCharging.value &&
                viewModel.statusText.value == "Discharging" && viewModel.pluggedText.value == "Not plugged in"
        }

        // Cancelling must make both loaders unregister; the wait gives the cancellation time to
        // finish on IO and to reach the main looper.
        scope.cancel()
        until { receivers() == 0 }
    }

    @Test
    fun theBatteryManagerReadingsAreShownAndTheMissingOnesAsUnknown() {
        // The shadow returns only the properties set here; BATTERY_PROPERTY_CURRENT_AVERAGE stays
        // unset, and the loader must show that one as Unknown.
        val manager = shadowOf(app.getSystemService(BatteryManager::class.java))
        manager.setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 57)
        manager.setIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER, 2_500_000)
        manager.setIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW, -350_000)
        AppStart.batteryChanged(57, health = BatteryManager.BATTERY_HEALTH_COLD)
        launchLoaders()
        until { viewModel.healthText.value == "Cold" }
        assertEquals(57, viewModel.capacity.value)
        // The readings are in micro-units, shown divided by 1000: 2 500 000 µAh becomes 2500 mAh
        // and -350 000 µA becomes -350 mA.
        assertEquals("2500 mAh", viewModel.chargeCounterText.value)
        assertEquals("-350 mA", viewModel.currentNowText.value)
        assertEquals("Unknown", viewModel.currentAverageText.value)
        scope.cancel()
    }
}
