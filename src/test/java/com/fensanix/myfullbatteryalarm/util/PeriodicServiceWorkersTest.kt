/*
 * Runs both keep-alive workers through one routine, restarts, which takes the worker class, the
 * service it must start and a lambda that flips that alarm's switch in its own store. Each run
 * builds a fresh worker and blocks until it finishes. Which services are running is set on the
 * shadow ActivityManager, so one routine covers all three cases: switched off, running in the
 * foreground, and not running.
 */
package com.fensanix.myfullbatteryalarm.util

import android.app.ActivityManager
import android.app.Service
import android.content.ComponentName
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import app.sessions.SettingsKeys
import com.fensanix.myfullbatteryalarm.AppStart
import com.fensanix.myfullbatteryalarm.AppStart.app
import com.fensanix.myfullbatteryalarm.service.LowBatteryService
import com.fensanix.myfullbatteryalarm.service.MyIntentService
import lowalarm.LowAlarmChecks
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The keep-alive workers: each starts its alarm service when it is switched on but not running. */
@RunWith(RobolectricTestRunner::class)
class PeriodicServiceWorkersTest {
    @After
    fun clear() = AppStart.clearStores()

    @Test
    fun theFullWorkerRestartsTheEnabledServiceWhenItIsNotInTheForeground() =
        restarts(MyPeriodicFullServiceWorker::class.java, MyIntentService::class.java) { SettingsKeys.setEnabled(app, it) }

    @Test
    fun theLowWorkerRestartsTheEnabledServiceWhenItIsNotInTheForeground() =
        restarts(MyPeriodicLowServiceWorker::class.java, LowBatteryService::class.java) {
            // commit writes synchronously, so the switch is set before the worker reads it.
            LowAlarmChecks.prefs(app).edit().putBoolean("batteryValueLowSwitch", it).commit()
        }

    /** Off: nothing; on and in the foreground: nothing; on and not running: START for the service. */
    private fun restarts(worker: Class<out ListenableWorker>, service: Class<out Service>, switch: (Boolean) -> Unit) {
        // A lambda, so every run gets a new worker; get() blocks until startWork finishes.
        val work = { TestListenableWorkerBuilder.from(app, worker).build().startWork().get() }
        switch(false)
        // Switched off: the worker still succeeds and starts nothing.
        assertEquals(ListenableWorker.Result.success(), work())
        assertNull(shadowOf(app).nextStartedService)

        switch(true)
        // A foreground record for the same service component means there is nothing to restart.
        val running = ActivityManager.RunningServiceInfo()
        running.service = ComponentName(app, service)
        running.foreground = true
        val activityManager = shadowOf(app.getSystemService(ActivityManager::class.java))
        activityManager.setServices(listOf(running))
        work()
        assertNull(shadowOf(app).nextStartedService)

        // With no running services the worker starts the service with the START action.
        activityManager.setServices(emptyList())
        work()
        val started = shadowOf(app).nextStartedService
        assertEquals(service.name, started.component!!.className)
        assertEquals("START", started.action)
    }
}
