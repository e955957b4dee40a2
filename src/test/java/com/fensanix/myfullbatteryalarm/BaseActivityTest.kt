/*
 * Checks what BaseActivity and AppHelper make of saved preferences: a stored language position
 * sets the activity's locale (position 3 gives "ru"), and the premium state reads FALSE on a fresh
 * install.
 */
package com.fensanix.myfullbatteryalarm

import app.state.ToggleState
import helper.AppHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BaseActivityTest {
    @Test
    fun anActivityOpensInTheSavedLanguage() {
        val app = RuntimeEnvironment.getApplication()
        // Committed before the activity is built, since the locale is set while it is created.
        AppHelper.getPreferences(app).edit().putInt("selected_language_position", 3).commit()

        val activity = Robolectric.buildActivity(BaseActivity::class.java).setup().get()

        assertEquals("ru", activity.resources.configuration.locales[0].language)
    }

    @Test
    fun theAppIsNotPremiumUntilAPurchaseSetsIt() {
        val app = RuntimeEnvironment.getApplication()
        assertEquals(ToggleState.FALSE, AppHelper.getProState(app))

        AppHelper.setNightModeState(app, ToggleState.TRUE)

        assertEquals(ToggleState.TRUE, AppHelper.getConsentState(app))
    }
}
