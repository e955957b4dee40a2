/*
 * Runs MainActivity's jobs as the app starts it: service switches, theme, locale, consent and
 * interstitial, billing, in-app updates, back navigation, periodic work and the screen receiver.
 * The later tests check the rules those jobs rest on. started launches through AppStart and idles
 * past the 200 ms start-up task. DataStore work ends on other threads, so until polls while
 * pumping the looper. The teardown resets the static hooks and the night mode, which outlive a
 * test in this process.
 */
package com.fensanix.myfullbatteryalarm

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.WindowCompat
import androidx.datastore.preferences.core.edit
import androidx.navigation.fragment.NavHostFragment
import androidx.work.WorkManager
import app.consent.ConsentManager
import app.receiver.DispatchReceiver
import app.sessions.DataStoreProvider
import app.sessions.SettingsKeys
import app.state.ToggleState
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.fensanix.myfullbatteryalarm.service.LowBatteryService
import com.fensanix.myfullbatteryalarm.service.MyIntentService
import com.fensanix.myfullbatteryalarm.ui.home.HomeFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import helper.AppHelper
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import lowalarm.LowAlarmChecks
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** MainActivity's own jobs, each run through the activity as the app starts it, then their rules. */
@RunWith(RobolectricTestRunner::class)
class MainActivityJobsTest {
    /**
     * The application of the running test, read through AppStart.
     */
    private val app get() = AppStart.app

    @After
    fun clear() {
        // Ends activities and services and empties the stores, then resets the billing, update,
        // consent and night-mode statics that the tests set.
        AppStart.clearStores()
        BillingClient.testPurchases = emptyList()
        AppUpdateManagerFactory.testUpdateInfo = null
        ConsentManager.instance = null
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    /** The app started, and its 200 ms start-up task (services, update manager, consent) run. */
    private fun started() = AppStart.mainActivity().also { after(300) }

    /**
     * Moves the main looper's clock on by ms, so posts delayed by up to ms run.
     */
    private fun after(ms: Long) = ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS)

    /** Waits for work on DataStore's threads to reach the main looper. */
    private fun until(condition: () -> Boolean) {
        // Five seconds of wall-clock time, then the assertion fails.
        val end = System.currentTimeMillis() + 5000
        while (!condition()) {
            assertTrue("condition not met in 5 s", System.currentTimeMillis() < end)
            Thread.sleep(10)
            after(10)
        }
    }

    /**
     * The purchase JSON holds the premium product id, a token built from the state, the
     * purchaseState and the acknowledged flag; the signature is empty.
     */
    private fun purchase(state: Int, acknowledged: Boolean) = Purchase(
        """{"productId":"fullbatteryalarmpremium","purchaseToken":"t$state","purchaseState":$state,"acknowledged":$acknowledged}""", "")

    /**
     * The fragment the navigation host is showing.
     */
    private fun home(activity: MainActivity) =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment

    /**
     * Gathers the text of every TextView in the tree, depth first.
     */
    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    @Test
    fun theSwitchesStartAndStopTheAlarmServices() {
        started()
        val shadowApp = shadowOf(app)
        // Drops the starts and stops made while starting, so next*Service sees only what the
        // switches cause.
        shadowApp.clearStartedServices()
        // nextStoppedService takes one entry each call, so looping until null empties the queue.
        while (shadowApp.nextStoppedService != null) Unit

        // Writing the switch preference is enough; the activity reacts to the change and starts or
        // stops the service.
        SettingsKeys.prefs(app).edit().putBoolean("buttonSetting", true).commit()
        after(10)
        assertEquals(MyIntentService::class.java.name, shadowApp.nextStartedService.component!!.className)
        SettingsKeys.prefs(app).edit().putBoolean("buttonSetting", false).commit()
        after(10)
        assertEquals(MyIntentService::class.java.name, shadowApp.nextStoppedService.component!!.className)

        LowAlarmChecks.prefs(app).edit().putBoolean("batteryValueLowSwitch", true).commit()
        after(10)
        assertEquals(LowBatteryService::class.java.name, shadowApp.nextStartedService.component!!.className)
        LowAlarmChecks.prefs(app).edit().putBoolean("batteryValueLowSwitch", false).commit()
        after(10)
        assertEquals(LowBatteryService::class.java.name, shadowApp.nextStoppedService.component!!.className)
    }

    @Test
    fun aStoredDarkThemeGivesNightModeAndLightStatusBarIcons() {
        // Night mode recreates every activity AppCompat still holds; those of earlier tests (never
        // destroyed under Robolectric) would be recreated into this test, so they are let go.
        (AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates").apply { isAccessible = true }
            .get(null) as MutableCollection<*>).clear()
        val controller = started()
        val bars = { WindowCompat.getInsetsController(controller.get().window, controller.get().window.decorView) }
        // Under the light theme the status bar icons are dark, which the insets controller reports
        // as a light appearance.
        assertTrue(bars()!!.isAppearanceLightStatusBars)

        // A theme value of 1 leads to MODE_NIGHT_YES, which the next wait checks.
        AppStart.await { DataStoreProvider.getDataStore(app).edit { it[SettingsKeys.themePrefKey] = 1 } }
        until { AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES }
        after(10)
        assertEquals(Configuration.UI_MODE_NIGHT_YES, controller.get().resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
        assertFalse(bars()!!.isAppearanceLightStatusBars)
        // Torn down here; the teardown closure from started then sees DESTROYED and skips every
        // step.
        controller.pause().stop().destroy()
    }

    @Test
    fun aStoredLanguagePositionGivesThatLocale() {
        // Position 4 gives "es".
        AppHelper.getPreferences(app).edit().putInt("selected_language_position", 4).commit()
        val activity = started().get()
        assertEquals("es", activity.resources.configuration.locales[0].language)
    }

    @Test
    fun aUserWithoutPremiumGetsTheConsentRequestAndAnInterstitial() {
        val activity = started().get()
        // Without premium, start-up creates the consent manager and loads an interstitial.
        assertNotNull(ConsentManager.instance)
        assertNotNull(activity.interstitialAd)

        (home(activity) as HomeFragment).refreshMainScreen()
        // The stand-in ad reports shown, then dismissed, and the activity drops it.
        assertNull(activity.interstitialAd)
    }

    @Test
    fun aPremiumUserGetsNoConsentRequestAndNoInterstitial() {
        // An acknowledged purchase in state 0, which start-up's purchase check counts as premium.
        BillingClient.testPurchases = listOf(purchase(0, true))
        val activity = started().get()
        // The start-up purchase check found the subscription.
        assertEquals(ToggleState.TRUE, AppHelper.getProState(app))
        // With premium, neither a consent manager nor an ad is made.
        assertNull(ConsentManager.instance)
        assertNull(activity.interstitialAd)
    }

    @Test
    fun thePurchaseFromTheHomeDialogEndsUnpaid() {
        val activity = started().get()
        (home(activity) as HomeFragment).showRemoveAdsDialog()
        after(200)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Selects the second option of the remove-ads list, then confirms.
        shadowOf(dialog.listView).performItemClick(1)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        after(100)

        // The billing client connected, yet premium stays FALSE and the activity no longer marks a
        // dialog as shown.
        assertTrue(activity.billingClient!!.isReady)
        assertEquals(ToggleState.FALSE, AppHelper.getProState(app))
        assertFalse(activity.dialogShown)
    }

    @Test
    fun anOfferedUpdateStartsTheFlowAndADownloadedOneShowsTheSnackbar() {
        // An available update, version 5, not yet downloaded.
        AppUpdateManagerFactory.testUpdateInfo = AppUpdateInfo(5, UpdateAvailability.UPDATE_AVAILABLE, InstallStatus.UNKNOWN)
        val controller = started()
        val activity = controller.get()
        // The flow was started for version 5.
        until { activity.updateRequestCode == 5 }

        // The same version, now reported as downloaded.
        AppUpdateManagerFactory.testUpdateInfo = AppUpdateInfo(5, UpdateAvailability.UPDATE_AVAILABLE, InstallStatus.DOWNLOADED)
        // Resuming checks again and finds the download, which shows the snackbar.
        controller.pause().resume()
        after(10)
        // The snackbar's text is searched through every TextView under the decor view.
        assertTrue("Full Battery Alarm update has just been downloaded." in activity.window.decorView.texts())
    }

    @Test
    fun backOnTheHomeScreenLeavesTheApp() {
        val activity = started().get()
        // On the home screen, back finishes the activity.
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun startEnqueuesThePeriodicAppOpener() {
        started()
        // The unique work name is the one start-up enqueues under; the future is waited on for at
        // most 5 seconds.
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("PERIODIC_AppOpen_Worker").get(5, TimeUnit.SECONDS)
        assertEquals(1, work.size)
        assertTrue("TAG_PERIODIC_AppOpener" in work[0].tags)
    }

    @Test
    fun whileChargingTheScreenReceiverIsRegisteredUntilTheActivityEnds() {
        // Ads-while-charging is on and the device is charging, both saved as the string "TRUE".
        AppHelper.prefs(app).edit().putString("showAds_Charging_key", "TRUE").putString("charging_state_key", "TRUE").commit()
        val controller = started()
        // Counts DispatchReceiver registrations that listen for unlocks.
        fun screenReceivers() = shadowOf(app).registeredReceivers.filter {
            it.broadcastReceiver is DispatchReceiver && it.intentFilter.hasAction(Intent.ACTION_USER_PRESENT)
        }
        assertEquals(1, screenReceivers().size)
        // A resume keeps the one receiver; an unlock reaches it without harm (its action was lost).
        controller.pause().resume()
        // The unlock reaches the registered receiver without adding a second one.
        app.sendBroadcast(Intent(Intent.ACTION_USER_PRESENT))
        after(10)
        assertEquals(1, screenReceivers().size)

        // Destroying the activity unregisters the receiver.
        controller.pause().stop().destroy()
        assertEquals(0, screenReceivers().size)
    }

    // The rules the jobs rest on.

    @Test
    fun aSwitchAlreadyOnStartsItsServiceWhenTheBoundServiceConnects() {
        // Both switches are on before the app starts.
        SettingsKeys.prefs(app).edit().putBoolean("buttonSetting", true).commit()
        LowAlarmChecks.prefs(app).edit().putBoolean("batteryValueLowSwitch", true).commit()
        started()
        // Takes every recorded start until the queue is empty, so each service needs only to
        // appear in the list.
        val names = generateSequence { shadowOf(app).nextStartedService }.map { it.component!!.className }.toList()
        assertTrue(MyIntentService::class.java.name in names)
        assertTrue(LowBatteryService::class.java.name in names)
    }

    @Test
    fun anAcknowledgedPurchaseGrantsPremiumAndTheThanksDialogRestartsTheAppOnce() {
        // A purchase in state 0 that is not yet acknowledged.
        BillingClient.testPurchases = listOf(purchase(0, false))
        val controller = started()
        val activity = controller.get()
        // Connects billing directly rather than waiting for the connection at start-up.
        activity.connectBillingClient()
        // The purchases query on resume acknowledges the purchase: premium, then the thanks dialog.
        controller.pause().resume()
        after(100)
        assertEquals(ToggleState.TRUE, AppHelper.getProState(app))
        assertTrue(BillingClient.testPurchases[0].isAcknowledged)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog

        // Confirming the thanks dialog restarts the app.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        after(10)
        val shadow = shadowOf(activity)
        // Every started activity is taken; exactly one MainActivity means the restart happened
        // once.
        val started = generateSequence { shadow.nextStartedActivity }.toList()
        assertEquals(listOf(MainActivity::class.java.name), started.map { it.component!!.className })
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aPendingPurchaseGrantsNoPremium() {
        // A purchase in state 4, not acknowledged.
        BillingClient.testPurchases = listOf(purchase(4, false))
        val activity = started().get()
        activity.connectBillingClient()
        // Premium stays FALSE, so the interstitial stays, and the purchase is never acknowledged.
        assertEquals(ToggleState.FALSE, AppHelper.getProState(app))
        assertNotNull(activity.interstitialAd)
        assertFalse(BillingClient.testPurchases[0].isAcknowledged)
    }

    @Test
    fun theUpdateFlowsResultStoresTheOfferedVersion() {
        AppUpdateManagerFactory.testUpdateInfo = AppUpdateInfo(7, UpdateAvailability.UPDATE_AVAILABLE, InstallStatus.UNKNOWN)
        val activity = started().get()
        until { activity.updateRequestCode == 7 }
        // onActivityResult is protected in Activity, hence the reflective call; the request code
        // and the cancel are passed unchanged.
        Activity::class.java.getDeclaredMethod("onActivityResult", Int::class.java, Int::class.java, Intent::class.java)
            .apply { isAccessible = true }
            .invoke(activity, 161616, Activity.RESULT_CANCELED, null)
        // After the result, SETTING_KEY holds 7, the version that was offered; the write lands on
        // DataStore's thread, hence the polling.
        until { runBlocking { DataStoreProvider.getDataStore(app).data.first()[SettingsKeys.SETTING_KEY] } == 7 }
    }

    @Test
    fun backFromTheSettingsReturnsHomeAndUpOnHomeDoesNothing() {
        val activity = started().get()
        // Opens the settings tab; back then returns to home instead of finishing.
        activity.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.navigation_settings
        after(10)
        activity.onBackPressedDispatcher.onBackPressed()
        after(10)
        assertTrue(home(activity) is HomeFragment)
        assertFalse(activity.isFinishing)
        // With home as the start destination, there is nowhere up to go, so navigate-up returns
        // false.
        assertFalse(activity.onSupportNavigateUp())
    }
}
