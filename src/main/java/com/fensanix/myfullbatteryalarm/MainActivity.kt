/*
 * Hosts the main screen. It inflates the bottom-navigation layout, starts and stops the
 * full-battery and low-battery alarm services when two preference switches change, and runs
 * billing, interstitial ads, consent and in-app updates around the activity lifecycle. It also
 * implements Hilt's component-manager contract itself. onCreate builds the navigation, the shared
 * MainActivityViewModel and a startup billing check, then posts a delayed task. onResume
 * re-queries subscriptions and update state and, while charging, registers a screen receiver.
 * onStop and onDestroy release service bindings, and flags keep each connection from being unbound
 * twice.
 */
package com.fensanix.myfullbatteryalarm

import billing.BillingStateListener
import app.batteryalarm.coroutines.ActivityRepoObserver
import app.batteryalarm.coroutines.AnimationUpdateListener
import app.batteryalarm.coroutines.AnimatorCallbacks
import app.batteryalarm.coroutines.BatteryStatsCollector
import app.batteryalarm.coroutines.BillingCallbacks
import app.batteryalarm.coroutines.PeriodicAppOpenerScheduler
import callbacks.ExitAnimationTarget
import app.batteryalarm.coroutines.InstallStateListener
import app.batteryalarm.coroutines.InterstitialLoadCallback
import app.batteryalarm.coroutines.LifecycleStarter
import app.batteryalarm.coroutines.MainActivityTask
import app.batteryalarm.coroutines.MainServiceConnection
import app.batteryalarm.coroutines.NavigationVisibilityListener
import app.ringtone2.ResultHandler
import app.batteryalarm.coroutines.UpdateResultHandler
import app.batteryalarm.coroutines.ViewModelInitializer
import app.consent.ConsentManager
import app.consent.LanguageConfig
import app.home.callbacks.DialogClickListener
import app.home.callbacks.DismissDialogListener
import app.home.callbacks.DismissOverlayRunnable
import fragments.BackPressCallback
import handlers.FakeRequestListener
import helper.AppHelper
import app.batteryalarm.coroutines.AdRetryAction
import app.sessions.SettingsKeys
import app.receiver.DispatchReceiver
import lowalarm.LowAlarmChecks as PreferenceKeys
import app.state.ServiceState
import app.state.ToggleState
import app.ringtone2.ResultHandler as UpdateAvailabilityCheck
import com.fensanix.myfullbatteryalarm.databinding.ActivityMainBinding
import com.fensanix.myfullbatteryalarm.service.LowBatteryService
import com.fensanix.myfullbatteryalarm.service.MyIntentService
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.res.Configuration
import android.graphics.Path
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnticipateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.DEFAULT_ARGS_KEY
import androidx.lifecycle.SAVED_STATE_REGISTRY_OWNER_KEY
import androidx.lifecycle.VIEW_MODEL_STORE_OWNER_KEY
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.enableSavedStateHandles
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.firebase.messaging.FirebaseMessaging
import dagger.hilt.android.AndroidEntryPoint
import app.batteryalarm.coroutines.DisableStorageCoroutine
import app.batteryalarm.coroutines.InstallClickListener
import app.batteryalarm.coroutines.InterstitialContentCallback
import app.batteryalarm.coroutines.SettingWriter
import app.batteryalarm.coroutines.StartupPurchaseCheck
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * It is a SharedPreferences listener that reacts to only two keys; onStop removes it from both
 * preference files.
 */
@AndroidEntryPoint
@Suppress("DEPRECATION")
class MainActivity : BaseActivity(), SharedPreferences.OnSharedPreferenceChangeListener,
    OnInitializationCompleteListener, GeneratedComponentManager<Any> {

    /**
     * Instance of the full-battery service. startFullService does nothing while it is null, and
     * isFullServiceBound tells onStop and onDestroy whether fullServiceConnection must be unbound.
     */
    @JvmField
    var fullService: MyIntentService? = null
    @JvmField
    var isFullServiceBound: Boolean = false
    /**
     * Counterpart for the low-battery alarm. startLowBatteryService returns early while it is
     * null, and isLowServiceBound guards the unbind of lowServiceConnection.
     */
    @JvmField
    var lowBatteryService: LowBatteryService? = null
    @JvmField
    var isLowServiceBound: Boolean = false

    /**
     * Set just before loadInterstitialAd runs, so loadAdIfNeeded asks for one ad even when consent
     * callbacks call it more than once.
     */
    @JvmField
    var adRequested: Boolean = false
    /**
     * The loaded interstitial. showInterstitialAd returns early while it is null, and
     * loadAdIfNeeded skips loading while one is held.
     */
    @JvmField
    var interstitialAd: InterstitialAd? = null

    /**
     * Latch for showPromptDialog: while it is true, no further install prompt is built.
     */
    var dialogShown: Boolean = false
    @JvmField
    var appUpdateManager: AppUpdateManager? = null
    /**
     * Request code passed to SettingWriter after an update result of 0 or -1, and to
     * UpdateResultHandler on the retry after a failure.
     */
    @JvmField
    var updateRequestCode: Int = 0
    lateinit var binding: ActivityMainBinding
    /**
     * Stays null until connectBillingClient builds it, so the subscription query in onResume and
     * endConnection in onDestroy are skipped before then.
     */
    @JvmField
    var billingClient: BillingClient? = null
    lateinit var navController: NavController
    /**
     * Built from the bottom bar's menu in onCreate and read by onSupportNavigateUp.
     */
    private lateinit var appBarConfiguration: AppBarConfiguration

    /**
     * Set only after registerReceiver succeeds in onResume. A non-null value blocks a second
     * registration and tells onDestroy what to unregister.
     */
    private var screenReceiver: DispatchReceiver? = null

    /**
     * Purchase-update listener given to the BillingClient that connectBillingClient builds.
     */
    val purchasesListener: BillingCallbacks = BillingCallbacks(this)
    /**
     * Registered with appUpdateManager in initAppUpdateManager to follow the update download
     * state.
     */
    val installStateListener: InstallStateListener = InstallStateListener(this)
    /**
     * Both connections come from one class and differ by their first argument: 0 here and 1 for
     * the low-battery one. The same objects must later be passed to unbindService.
     */
    @JvmField
    val fullServiceConnection: MainServiceConnection = MainServiceConnection(0, this)
    @JvmField
    val lowServiceConnection: MainServiceConnection = MainServiceConnection(1, this)
    /**
     * Length in milliseconds shared by animateFadeOut and animateScaleOut.
     */
    val animationDuration: Long = 1000L
    /**
     * Lazy, so the decor view is looked up on first use, once the window exists; applyNightMode
     * reads it.
     */
    val darkModeState: Lazy<WindowInsetsControllerCompat?> = lazy {
        ViewCompat.getWindowInsetsController(window.decorView)
    }

    /** The settings repository; the activity component hands it over at the start of onCreate. */
    lateinit var repo: SettingsKeys

    // Hilt's generated base class is not made in this build (no annotation processing), so the
    // activity does its part: it holds the activity component, which hands over repo when the
    // activity gets its context and supplies the factory of the view models. That factory builds
    // a view model from the creation extras, which this AndroidX activity does not fill in
    // itself, so the activity supplies them and turns on the saved-state handles they need.
    private val componentManager by lazy { ActivityComponentManager(this) }

    /**
     * enableSavedStateHandles accepts only a lifecycle that is not yet past CREATED, and calling
     * it during construction meets that. The context listener is registered here so it is in place
     * before the activity's context becomes available.
     */
    init {
        enableSavedStateHandles()
        addOnContextAvailableListener {
            // Casts the component to DisableStorageCoroutine to read activityRepo(). Code that
            // uses repo must run after this listener has fired.
            repo = (generatedComponent() as DisableStorageCoroutine).activityRepo()
        }
    }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    /**
     * Hilt's activity factory wraps the default factory and falls back to it.
     */
    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory =
        DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory())

    /**
     * Builds a fresh set of extras on every call. onCreate and onActivityResult pass it with the
     * same view model store, so both receive the same MainActivityViewModel.
     */
    override fun getDefaultViewModelCreationExtras(): CreationExtras = MutableCreationExtras().apply {
        set(SAVED_STATE_REGISTRY_OWNER_KEY, this@MainActivity)
        set(VIEW_MODEL_STORE_OWNER_KEY, this@MainActivity)
        // Extras on the launching intent become the default arguments a SavedStateHandle starts
        // from. Without extras, this key is left out.
        intent?.extras?.let { set(DEFAULT_ARGS_KEY, it) }
    }

    companion object {
        /**
         * Process-wide flag shared by all instances. onStart sets it and onResume clears it, so
         * the 200 ms task in onResume runs once per start rather than on every resume.
         */
        @JvmField
        var wasStarted: Boolean = false

        @JvmStatic
        fun showUpdateSnackbar(
            activity: MainActivity,
        ) {
            // A destroyed activity has no usable content view, so nothing is shown.
            if (activity.isDestroyed) return
            try {
                // LENGTH_INDEFINITE keeps the bar visible until it is dismissed or its Install
                // action is taken.
                val snackbar = Snackbar.make(
                    activity.findViewById(android.R.id.content),
                    "Full Battery Alarm update has just been downloaded.",
                    Snackbar.LENGTH_INDEFINITE,
                )
                snackbar.setAction("Install", InstallClickListener(activity))

                val color = ContextCompat.getColor(activity, R.color.update_text)
                // Reaches the action button through the snackbar view's first child. If that child
                // is not a SnackbarContentLayout, the cast throws and the catch below prints the
                // error, so no bar is shown.
                val snackbarContentLayout = (snackbar.view as ViewGroup).getChildAt(0) as SnackbarContentLayout
                snackbarContentLayout.actionView.setTextColor(color)
                snackbar.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun applyNightMode(activity: MainActivity) {
            val config = activity.resources?.configuration
            // Masking keeps only the night bits of uiMode. For example, 0x21 & 0x30 gives 0x20,
            // UI_MODE_NIGHT_YES, which asks for light status-bar icons. NIGHT_NO (0x10) asks for
            // dark icons, and UNDEFINED (0) is treated like night. A null controller leaves the
            // bar unchanged.
            val nightModeFlag = config?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)
            val themeWrapper = activity.darkModeState

            if (nightModeFlag != null && nightModeFlag == Configuration.UI_MODE_NIGHT_YES) {
                themeWrapper.value?.isAppearanceLightStatusBars = false

            } else if (nightModeFlag != null && nightModeFlag == Configuration.UI_MODE_NIGHT_NO) {
                themeWrapper.value?.isAppearanceLightStatusBars = true

            } else if (nightModeFlag != null && nightModeFlag == Configuration.UI_MODE_NIGHT_UNDEFINED) {
                themeWrapper.value?.isAppearanceLightStatusBars = false
            }
        }
    }

    /**
     * Picks one of two start paths from AppHelper.isBatteryOptimizedDevice(). One starts a
     * foreground service after checking it is not already running in the foreground. The other
     * starts a plain service and then calls startMonitoring on the held instance.
     */
    fun startFullService() {
        val dataStoreService = fullService

        if (dataStoreService != null) {
            val intent = Intent(this, MyIntentService::class.java).apply {
                action = "START"
            }

            if (AppHelper.isBatteryOptimizedDevice()) {
                // started is set below before the start request, so a repeat call returns here
                // even before the service comes up. A finishing activity starts nothing.
                if (dataStoreService.started || this.isFinishing) {
                    return
                }

                var isServiceRunning = false
                try {
                    val activityManager = this.getSystemService(
                        Context.ACTIVITY_SERVICE
                    ) as ActivityManager
                    // On newer Android, getRunningServices reports only this app's own services,
                    // which covers this lookup. Only a foreground entry for the class counts as
                    // running.
                    for (runningServiceInfo in activityManager.getRunningServices(Int.MAX_VALUE)) {
                        if (runningServiceInfo.service.className == MyIntentService::class.java.name) {
                            if (runningServiceInfo.foreground) {
                                isServiceRunning = true
                                break
                            }
                        }
                    }
                } catch (e: Exception) {
                    // If the lookup throws, isServiceRunning stays false and the service is
                    // started anyway.
                    e.printStackTrace()
                }

                if (!isServiceRunning) {
                    dataStoreService.started = true
                    ContextCompat.startForegroundService(this, intent)
                }

            } else {
                // On this path, the service is started as a plain service and the held instance
                // begins monitoring directly.
                this.startService(Intent(this, MyIntentService::class.java))
                fullService?.startMonitoring()
            }

        } else {
            return
        }
    }

    /**
     * Mirrors startFullService for LowBatteryService. alarmActive serves as the started flag, and
     * startLowBatteryForeground is called on the plain path.
     */
    fun startLowBatteryService() {
        if (lowBatteryService != null) {
            val intent = Intent(this, LowBatteryService::class.java).apply {
                action = "START"
            }

            if (AppHelper.isBatteryOptimizedDevice()) {
                if (lowBatteryService!!.alarmActive || this.isFinishing) {
                    return
                }

                var isServiceRunning = false
                try {
                    val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                    for (runningServiceInfo in activityManager.getRunningServices(Int.MAX_VALUE)) {
                        if (runningServiceInfo.service.className == LowBatteryService::class.java.name) {
                            if (runningServiceInfo.foreground) {
                                isServiceRunning = true
                                break
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (!isServiceRunning) {
                    lowBatteryService!!.alarmActive = true
                    ContextCompat.startForegroundService(this, intent)
                }

            } else {
                this.startService(Intent(this, LowBatteryService::class.java))
                lowBatteryService?.startLowBatteryForeground()
            }

        } else {
            return
        }
    }

    /**
     * Acts only while the consent state is FALSE. The ConsentManager singleton is created once
     * under a lock on its class, with a second null check inside the lock so two callers cannot
     * both create it.
     */
    fun requestAdConsent() {
        if (AppHelper.getConsentState(this) == ToggleState.FALSE) {
            val consentManager = ConsentManager.instance ?: synchronized(ConsentManager::class.java) {
                ConsentManager.instance ?: ConsentManager(this).also { ConsentManager.instance = it }
            }

            // The callback runs when consent info arrives later, and the direct check below covers
            // the case where ads can already be requested. Both paths go through loadAdIfNeeded,
            // whose adRequested flag limits them to one load.
            consentManager.requestConsentInfo(this) { _ ->
                if (consentManager.consentInformation.canRequestAds()) {
                    loadAdIfNeeded()
                }
            }

            if (consentManager.consentInformation.canRequestAds()) {
                loadAdIfNeeded()
            }
        }
    }

    fun restorePurchases() {
        try {
            // Connection results are reported to BillingStateListener. A null client does nothing,
            // and any exception is swallowed.
            billingClient?.startConnection(BillingStateListener(this))
        } catch (exception: Exception) {
        }
    }

    fun acknowledgePurchase(purchase: Purchase) {
        // Already acknowledged purchases need nothing, and without a client nothing is sent. The
        // result arrives asynchronously on a new BillingCallbacks.
        if (!purchase.isAcknowledged) {
            val client = billingClient ?: return

            val acknowledgePurchaseParams: AcknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()

            client.acknowledgePurchase(
                acknowledgePurchaseParams,
                BillingCallbacks(this)
            )
        }
    }

    /**
     * Makes sure billingClient exists and is connecting. The connection is asynchronous, so right
     * after restorePurchases the second isReady check is normally still false. The subscription
     * query therefore runs here only when the client was already ready, as on a later call.
     */
    fun connectBillingClient() {
        try {
            if (billingClient != null) {
                // Connect if the client is not ready yet
                if (!billingClient!!.isReady) {
                    restorePurchases()
                }
                // Query the subscription once the client is ready
                if (billingClient!!.isReady) {
                    querySubscriptionDetails()
                }
            } else {
                // On the first call, the client is built with purchasesListener for purchase
                // updates and starts connecting; no query runs on this path.
                billingClient = BillingClient.newBuilder(this)
                    .setListener(purchasesListener)
                    .enablePendingPurchases()
                    .build()

                restorePurchases()
            }
        } catch (exception: Exception) {
        }
    }

    fun loadInterstitialAd() {
        val bundle = Bundle()
        val builder = AdRequest.Builder()

        // When the is_US_USER preference is true, restricted data processing (rdp) is requested;
        // otherwise non-personalized ads (npa) are requested. Exactly one of the two extras goes
        // with the request.
        if (AppHelper.getPreferences(this).getBoolean("is_US_USER", false)) {
            bundle.putString("rdp", "1")
        } else {
            bundle.putString("npa", "1")
        }

        builder.addNetworkExtrasBundle(AdMobAdapter::class.java, bundle)

        // The result reaches InterstitialLoadCallback; this method stores nothing.
        InterstitialAd.load(
            this,
            "ca-app-pub-0000000000000000/0000000000",
            builder.build(),
            InterstitialLoadCallback(this)
        )
    }

    override fun onInitializationComplete(status: InitializationStatus) {
    }

    /**
     * Registers installStateListener before ViewModelInitializer is launched, so download events
     * are heard from the start. Once the manager exists, onResume also checks for a downloaded
     * update.
     */
    fun initAppUpdateManager() {
        appUpdateManager = AppUpdateManagerFactory.create(this)

        // Register listener for download status
        appUpdateManager!!.registerListener(installStateListener)

        // lifecycleScope cancels this work when the activity is destroyed.
        lifecycleScope.launch { ViewModelInitializer(this@MainActivity).run() }
    }

    /**
     * Asks for the details of one subscription product, fullbatteryalarmpremium. Without a client
     * the request is skipped, and results go to a new BillingCallbacks.
     */
    fun querySubscriptionDetails() {
        val productList = ArrayList<QueryProductDetailsParams.Product>()
        productList.add(QueryProductDetailsParams.Product.newBuilder()
            .setProductId("fullbatteryalarmpremium")
            .setProductType(BillingClient.ProductType.SUBS)
            .build())

        val detailsParams = QueryProductDetailsParams.newBuilder()
            .setProductList(productList)
            .build()

        billingClient?.let { client ->
            client.queryProductDetailsAsync(detailsParams, BillingCallbacks(this))
        }
    }

    /**
     * The content callback is attached even when the ad is not shown. The ad is shown only while
     * the consent state is FALSE.
     */
    fun showInterstitialAd() {
        val ad = interstitialAd ?: return

        ad.fullScreenContentCallback = InterstitialContentCallback(this)

        if (AppHelper.getConsentState(this) == ToggleState.FALSE) {
            interstitialAd?.show(this)
        }
    }

    /**
     * dialogShown is set before building, so a second call returns at once. setCancelable(false)
     * stops back presses and outside taps from closing the dialog, leaving the button as the only
     * way out.
     */
    fun showPromptDialog() {
        if (dialogShown) {
            return
        }

        dialogShown = true

        val builder = MaterialAlertDialogBuilder(this)
        builder.setCancelable(false)

        val title = resources.getString(R.string.update_install_title)
        val msg = getString(R.string.update_install)
        val posBtn = getString(R.string.update_install_btn)

        builder.setTitle(title)
        builder.setMessage(msg)

        // The button only closes the dialog, and the dismiss listener restarts the app (a restart
        // from the button too would start two new activities).
        builder.setPositiveButton(posBtn, null)
        builder.setOnDismissListener(DismissDialogListener(this, 3))

        // The builder goes to DismissOverlayRunnable, which is posted on the main looper 75 ms
        // later; nothing is shown synchronously here.
        Handler(Looper.getMainLooper()).postDelayed(DismissOverlayRunnable(builder, 7), 75L)
    }

    /**
     * Fades the view from opaque to clear over animationDuration and reports to listener through
     * AnimatorCallbacks, tagged 0 here and 1 in animateScaleOut.
     */
    fun animateFadeOut(view: ViewGroup, listener: ExitAnimationTarget) {
        val fadeOut = ObjectAnimator.ofFloat(view, View.ALPHA, 1.0F, 0.0F)
        val animatorSet = AnimatorSet().apply {
            duration = animationDuration
            interpolator = AnticipateInterpolator()
            playTogether(fadeOut)
            addListener(AnimatorCallbacks(listener, 0))

        }
        animatorSet.start()
    }

    fun animateScaleOut(view: View, listener: ExitAnimationTarget) {
        val fadeOut = ObjectAnimator.ofFloat(view, View.ALPHA, 1.0F, 0.0F)

        // The path runs from (1,1) to (0.3,0.3). Its x drives SCALE_X and its y drives SCALE_Y, so
        // the view shrinks evenly to 30 percent.
        val scaleXY = ObjectAnimator.ofFloat(view, View.SCALE_X, View.SCALE_Y, Path().apply {
            moveTo(1.0F, 1.0F)
            lineTo(0.3F, 0.3F)
        })

        // Moves the view up by 2.25 times its height: a view 200 px tall ends at translationY
        // -450. A height of 0, before layout, gives no movement.
        val translateY = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0.0F, -view.height * (1.5F + 0.75F)).apply {
            addUpdateListener(AnimationUpdateListener())
        }

        // All three animations run together over animationDuration with AnticipateInterpolator,
        // which first moves slightly backwards before heading to the end values.
        val animatorSet = AnimatorSet().apply {
            interpolator = AnticipateInterpolator()
            duration = animationDuration
            playTogether(fadeOut, scaleXY, translateY)
            addListener(AnimatorCallbacks(listener, 1))
        }

        animatorSet.start()
    }

    fun loadAdIfNeeded() {
        // Loads only when ConsentManager.initialized is false, no request has been made yet and no
        // ad is held. adRequested is set first, so a call made during the load returns.
        if (!ConsentManager.initialized && !adRequested && interstitialAd == null) {
            adRequested = true
            loadInterstitialAd()
        }
    }

    /**
     * Acts on the saved state of the low-battery service. If LOW_SERVICE_STATE is STARTED, a STOP
     * intent goes to the service; otherwise stopService is called directly. A missing value reads
     * as STOPPED. A value that is not a ServiceState name makes valueOf throw, and the error is
     * caught and printed.
     */
    fun syncLowBatteryService() {
        try {
            val intent = Intent(this, LowBatteryService::class.java)
            val rawState: String = PreferenceKeys.prefs(this).getString("LOW_SERVICE_STATE", "STOPPED")!!
            val serviceState: ServiceState = ServiceState.valueOf(rawState)
            val shouldStop: Boolean = serviceState == ServiceState.STARTED

            if (shouldStop) {
                intent.action = "STOP"
                this.startService(intent)
            } else {
                this.stopService(intent)
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    /**
     * Same steps as syncLowBatteryService, but for MyIntentService, reading FULL_SERVICE_STATE
     * from SettingsKeys.prefs.
     */
    fun syncFullService() {
        try {
            val intent = Intent(this, MyIntentService::class.java)
            val rawState = SettingsKeys.prefs(this).getString("FULL_SERVICE_STATE", "STOPPED")!!
            val serviceState = ServiceState.valueOf(rawState)
            val shouldStop = serviceState == ServiceState.STARTED

            if (shouldStop) {
                intent.action = "STOP"
                this.startService(intent)
            } else {
                this.stopService(intent)
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result of the in-app update flow
        if (requestCode == 161616) {
            when (resultCode) {
                // 0 and -1 are Activity.RESULT_CANCELED and RESULT_OK. Both hand the saved request
                // code to SettingWriter on the IO dispatcher of the view model's scope, which is
                // not tied to this activity instance.
                0, -1 -> {
                    // Uses the same store, factory and extras as onCreate, so it returns the
                    // existing MainActivityViewModel rather than a new one.
                    val provider = ViewModelProvider(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras)
                    val viewModel = provider[MainActivityViewModel::class.java]

                    val requestCode = this.updateRequestCode

                    viewModel.viewModelScope.launch(Dispatchers.IO) { SettingWriter(viewModel, requestCode).run() }
                }

                // 1 is the in-app update failure result. After the short snackbar, update info is
                // fetched again and UpdateResultHandler retries with the same request code.
                1 -> {
                    val updateSnackbar = binding.root
                    val findViewById = updateSnackbar.findViewById<ConstraintLayout>(R.id.main_nav_bar)
                    Snackbar.make(findViewById, "Update Failed!", -1).show()

                    val requestCode = this.updateRequestCode
                    val appManager = appUpdateManager!!
                    val infoTask = appManager.appUpdateInfo

                    val resultHandler = UpdateResultHandler(requestCode, this)
                    infoTask.addOnSuccessListener(resultHandler)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val splashScreen = installSplashScreen()
        // When the splash screen leaves, its exit animation plays.
        splashScreen.setOnExitAnimationListener(BillingCallbacks(this))

        // A finishing activity skips all setup below but still launches LifecycleStarter and
        // registers the back callback.
        if (!isFinishing) {
            // Creates the LanguageConfig singleton on first use; the language update runs before
            // the layout is inflated.
            val languageConfig = LanguageConfig.instance
            if (languageConfig == null) {
                LanguageConfig.instance = LanguageConfig()
            }

            LanguageConfig.instance?.updateLanguage2(this)

            binding = ActivityMainBinding.inflate(layoutInflater)
            setContentView(binding.root)


            //BOTTOM NAVIGATION BAR
            val navBar: BottomNavigationView = binding.bottomNav
            // The nav host fragment exists only after setContentView has inflated the layout, so
            // this lookup must come after it.
            val hostFragment = this.supportFragmentManager
                .findFragmentById(R.id.nav_host_fragment) as NavHostFragment
            val navControl = hostFragment.navController

            navController = navControl

            navControl.addOnDestinationChangedListener(NavigationVisibilityListener(navBar))

            NavigationUI.setupWithNavController(navBar, navControl)
            // Every menu item becomes a top-level destination, so navigateUp from any of them
            // falls through to the default handling.
            appBarConfiguration = AppBarConfiguration(navBar.menu)


            //VIEW MODEL
            val provider = ViewModelProvider(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras)
            val viewModel = provider[MainActivityViewModel::class.java]

            // Collects on the IO dispatcher inside the view model's scope. It keeps running across
            // configuration changes until the view model is cleared.
            viewModel.viewModelScope.launch(Dispatchers.IO) { BatteryStatsCollector(viewModel).run() }

            //BILLING PROCESS
            try {
                // Builds a separate local client with FakeRequestListener(14), not the
                // billingClient field. StartupPurchaseCheck receives both this client and the
                // activity.
                val client = BillingClient.newBuilder(this)
                    .setListener(FakeRequestListener(14))
                    .enablePendingPurchases()
                    .build()

                client.startConnection(StartupPurchaseCheck(client, this))
            } catch (exception: Exception) {
            }

            // Launched on lifecycleScope, so it is cancelled together with the activity.
            lifecycleScope.launch(block = PeriodicAppOpenerScheduler(this@MainActivity, null) as suspend CoroutineScope.() -> Unit)

            try {
                // Only starts the token request; the returned Task is neither kept nor observed
                // here.
                FirebaseMessaging.getInstance()
                    .token
            } catch (exception: Exception) {
            }

            // Runs MainActivityTask with 1 on the main thread 200 ms after onCreate; onResume
            // posts the same task type with 0.
            Handler(Looper.getMainLooper()).postDelayed(MainActivityTask(1, this), 200L)
        }

        // Launched whether or not the activity is finishing.
        lifecycleScope.launch { LifecycleStarter(this@MainActivity).run() }

        // Tied to this activity's lifecycle, so the callback is removed when the activity is
        // destroyed.
        onBackPressedDispatcher.addCallback(this, BackPressCallback(this))
    }

    override fun onDestroy() {
        billingClient?.endConnection()

        // Each flag is cleared after unbinding. If onStop has already unbound, nothing is unbound
        // twice; unbinding a connection that is not bound would throw IllegalArgumentException.
        if (this.isFullServiceBound) {
            unbindService(fullServiceConnection)
            isFullServiceBound = false
        }

        if (isLowServiceBound) {
            unbindService(lowServiceConnection)
            isLowServiceBound = false
        }

        val receiver = screenReceiver
        if (receiver != null) {
            // A failure to unregister is ignored, and the field is cleared either way.
            try {
                unregisterReceiver(receiver)
            } catch (exception: Exception) {
            }
            screenReceiver = null
        }

        super.onDestroy()
    }

    override fun onRestart() {
        super.onRestart()
        // Runs only on a return from the stopped state, not on the first start.
        requestAdConsent()
    }

    override fun onResume() {
        super.onResume()
        // True after each onStart, so the task runs once per return to the foreground, not after a
        // pause alone.
        if (wasStarted) {
            wasStarted = false
            Handler(Looper.getMainLooper()).postDelayed(MainActivityTask(0, this), 200L)
        }

        // Runs on every resume once billingClient exists; results go to a new BillingCallbacks.
        billingClient?.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.SUBS)
                .build(),
            BillingCallbacks(this)
        )

        // Check the current app update info
        // An update downloaded while the app was away offers its install. The manager exists from
        // 200 ms after onCreate, so the first resume skips this.
        if (appUpdateManager != null) {
            val updateInfo = appUpdateManager!!.appUpdateInfo

            // A new handler, built with 8, is created on each resume; the success listener
            // forwards the AppUpdateInfo to it.
            val resultHandler = UpdateAvailabilityCheck(this, 8)

            updateInfo.addOnSuccessListener { resultHandler.invoke(it) }
        }

        // Both stored strings must be ToggleState names; a missing value reads as FALSE.
        val state = AppHelper.prefs(this).getString("showAds_Charging_key", "FALSE")!!
        // Registration needs showAds_Charging_key TRUE and the charging state TRUE, then
        // charging_fba_done_key still FALSE and the consent state FALSE.
        if (ToggleState.valueOf(state) == ToggleState.TRUE && AppHelper.getChargingState(this) == ToggleState.TRUE) {
            val state = AppHelper.prefs(this).getString("charging_fba_done_key", "FALSE")!!

            if (ToggleState.valueOf(state) == ToggleState.FALSE && AppHelper.getConsentState(this) == ToggleState.FALSE) {
                // A single registered receiver is kept so that onDestroy can unregister it
                if (screenReceiver == null) {
                    val receiver = DispatchReceiver(this, 14)
                    // Listens for USER_PRESENT (unlock) and SCREEN_OFF broadcasts.
                    val filter = IntentFilter().apply {
                        addAction("android.intent.action.USER_PRESENT")
                        addAction("android.intent.action.SCREEN_OFF")
                    }

                    try {
                        registerReceiver(receiver, filter)
                        screenReceiver = receiver
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                    }
                }
            }
        }
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        // A null store or key does nothing, and so does any key other than buttonSetting and
        // batteryValueLowSwitch.
        if (sharedPreferences == null || key == null) {
            return
        } else {
            // Handle full battery alarm service state
            if (key == "buttonSetting") {
                // When the switch is enabled, the service is started; otherwise the sync method
                // reads the saved state and stops the service.
                if (SettingsKeys.isEnabled(this)) {
                    startFullService()
                } else if (!SettingsKeys.isEnabled(this)) {
                    syncFullService()
                }
            }

            // Handle low battery alarm service state
            if (key == "batteryValueLowSwitch") {
                if (PreferenceKeys.isLowEnabled(this)) {
                    startLowBatteryService()
                } else if (!PreferenceKeys.isLowEnabled(this)) {
                    syncLowBatteryService()
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        wasStarted = true
    }

    override fun onStop() {
        super.onStop()

        // Bindings end each time the activity is stopped, and the cleared flags keep onDestroy
        // from unbinding again.
        if (this.isFullServiceBound) {
            unbindService(fullServiceConnection)
            isFullServiceBound = false
        }

        if (isLowServiceBound) {
            unbindService(lowServiceConnection)
            isLowServiceBound = false
        }

        try {
            // The listener is removed from both preference files, so switch changes made while the
            // activity is stopped never reach onSharedPreferenceChanged.
            val prefInstanceFull = SettingsKeys.prefs(this)
            prefInstanceFull.unregisterOnSharedPreferenceChangeListener(this)

            val prefInstanceLow = PreferenceKeys.prefs(this)
            prefInstanceLow.unregisterOnSharedPreferenceChangeListener(this)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Returns true when navigation went up; otherwise the activity's default handling decides.
        return NavigationUI.navigateUp(navController, appBarConfiguration) || super.onSupportNavigateUp()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The default state saving is skipped
    }
}
