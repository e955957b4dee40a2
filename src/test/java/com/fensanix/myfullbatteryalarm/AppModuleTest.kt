/*
 * Starts the application as Robolectric builds it from the manifest. It checks that the component
 * gives out one SettingsKeys whose full-battery flow follows writes to the DataStore, and that the
 * activity callbacks keep AppModule.visible and AppState.activityAlive up to date. The store is
 * cleared after each test.
 */
package com.fensanix.myfullbatteryalarm

import android.app.Activity
import androidx.datastore.preferences.core.edit
import app.batteryalarm.coroutines.ApplicationComponent
import app.sessions.DataStoreProvider
import app.sessions.SaveBatteryValueSetting
import app.sessions.SettingsKeys
import app.sessions.write
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import state.AppState

/** The start: Robolectric creates AppModule from the manifest and runs its onCreate. */
@RunWith(RobolectricTestRunner::class)
class AppModuleTest {
    /**
     * The cast holds because the manifest names AppModule as the application class.
     */
    private val app get() = RuntimeEnvironment.getApplication() as AppModule

    @After
    fun clearStore() = AppStart.clearStores()

    @Test
    fun startBuildsTheComponentThatHandsOutOneDataStoreBackedSettingsKeys() = runBlocking {
        val component = app.generatedComponent() as ApplicationComponent
        val keys = component.settingsKeysProvider.get() as SettingsKeys
        // The provider returns the same instance on every call.
        assertSame(keys, component.settingsKeysProvider.get())
        // With nothing stored, the flow gives 100.
        assertEquals(100, SettingsKeys.buildFullBatteryState(keys).first())

        // The write goes to the same DataStore that the keys read, so the next read gives 80.
        DataStoreProvider.getDataStore(app).write(SaveBatteryValueSetting(80, null))

        assertEquals(80, SettingsKeys.buildFullBatteryState(keys).first())
        println("Started ${app.javaClass.name}; its component is ${component.javaClass.name}")
    }

    @Test
    fun activityCallbacksKeepTheVisibilityFlags() {
        // A plain Activity is enough: the callbacks fire for any activity, and setup takes it
        // through create, start and resume.
        val activity = Robolectric.buildActivity(Activity::class.java).setup()
        assertTrue(AppModule.visible)
        assertTrue(AppState.activityAlive)

        activity.pause()
        // A pause clears visible; a stop keeps activityAlive, and only destroy clears it.
        assertFalse(AppModule.visible)
        activity.stop()
        assertTrue(AppState.activityAlive)
        activity.destroy()
        assertFalse(AppState.activityAlive)
    }
}
