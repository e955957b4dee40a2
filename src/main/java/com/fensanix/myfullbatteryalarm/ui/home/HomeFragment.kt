package com.fensanix.myfullbatteryalarm.ui.home

import app.home.callbacks.AltModelStateJob
import app.home.callbacks.ChannelFlowJob
import app.home.callbacks.CreatedFragmentJob
import app.home.callbacks.DelayedSetupCoroutine
import app.home.callbacks.DialogButtonListener
import app.home.callbacks.DialogClickListener
import app.home.callbacks.DismissDialogListener
import app.home.callbacks.DismissOverlayRunnable
import app.home.callbacks.HomeCallbacks as HomeFragmentInjector
import app.home.callbacks.HomeFragmentRunnable
import app.home.callbacks.ModelStateJob
import app.home.callbacks.ResumedFragmentJob
import callbacks.SaveLimitJob
import app.home.callbacks.SettingsFlowJob
import app.consent.LanguageConfig
import app.batteryalarm.coroutines.FragmentComponent as FragmentComponentImpl
import helper.AppHelper
import app.alarm.settings.SettingsCallback
import app.state.ToggleState
import app.sessions.SettingsKeys as SettingsStore
import com.fensanix.myfullbatteryalarm.MainActivity
import com.fensanix.myfullbatteryalarm.R
import n0.x_2
import n0.q_2
import i.i_2
import i.d_2
import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.d0
import androidx.lifecycle.l0_2
import com.google.android.gms.internal.ads.jj
import com.google.android.gms.internal.play_billing.C_2
import com.google.android.material.button.MaterialButton
import com.google.android.material.slider.Slider
import com.google.android.material.textview.MaterialTextView
import G5.e_2
import H.h_2
import lowalarm.LowAlarmChecks
import Q4.g_2
import Q4.k_2
import S4.b_2
import g.a_2
import l1.s_2

class HomeFragment : x_2(), SharedPreferences.OnSharedPreferenceChangeListener, b_2 {

     /**
      * The result of the battery-optimization screen always moves on to the overlay check,
      * whatever the outcome.
      */
     val batteryOptimizationLauncher: q_2<Intent> = P(a_2(0)
    ) { checkOverlayPermission() } as q_2<Intent>

     /**
      * The result of the overlay screen does not apply the slider directly. It only schedules a
      * recheck when permission is still missing.
      */
     val overlayPermissionLauncher: q_2<Intent> = P(a_2(0)
    ) { scheduleOverlayCheck() } as q_2<Intent>

     /**
      * all() on an empty result map is true, so an empty result counts as granted. Below
      * Marshmallow even a full grant falls through to the permission dialog.
      */
     val permissionsLauncher: q_2<Array<String>> = P(a_2(1)
    ) { permissions ->
        val allGranted: Boolean = permissions.all { it.value }

        if (AppHelper.isAtLeastMarshmallow() && allGranted) {
            checkOverlayPermission()
        } else {
            showPermissionDialog()
        }
    } as q_2<Array<String>>

    lateinit var homeViewModel: HomeViewModel
    var binding: jj? = null
    var contextAttached: Boolean = false
    var lastSliderValue: Int = 0
    var isActive = false
    var pendingState: Boolean = false
    var titleView: TextView? = null
    var percentLabel: TextView? = null
    var warningView: TextView? = null
    var actionButton: MaterialButton? = null
    var dialogShown: Boolean = false
    var selectedOption = 0
    var slider: Slider? = null
    var overlayDialogShown: Boolean = false
    var rawSettingsUri: String = ""
    var defaultLimit: Int = 100
    var savedLimit: Int = 100
    lateinit var myContext: i_2
    private var wrappedContext: k_2? = null
    private var needsFallbackContext: Boolean = false
    @Volatile
    private var componentManager: g_2? = null
    private val lock = Any()
    private var injected = false

    override fun A(context: i_2) {
        super.A(context)
        initContextWrapper()
        // The injected flag keeps this cast to a single run, although both this method and z reach
        // it. A d() result that is not a HomeFragmentInjector throws ClassCastException here.
        if (!injected) {
            injected = true
            // Null-checks the generated injector component
            (d() as HomeFragmentInjector).javaClass
        }
        myContext = context
    }

    override fun z(activity: Activity) {
        a0 = true
        val attachedContext = wrappedContext
        // Walks the wrapper chain down to the first Activity (or non-wrapper). isSame is true when
        // no wrapper has been built yet, or when that innermost context is this same activity.
        val isSame = attachedContext == null || run {
            var current: Context? = attachedContext
            while (current is ContextWrapper && current !is Activity) {
                current = current.baseContext
            }
            current === activity
        }
        C_2.g(isSame, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.")
        initContextWrapper()
        if (!injected) {
            injected = true
            // Null-checks the generated injector component
            (d() as HomeFragmentInjector).javaClass
        }
    }

    override fun m(): Context? {
        // Returns null only when super.m() is null and no fallback was flagged. Otherwise it
        // returns the wrapper, which may already exist from an earlier call even when super.m() is
        // now null.
        return if (super.m() == null && !needsFallbackContext) {
            null
        } else {
            initContextWrapper()
            wrappedContext
        }
    }

    override fun F(bundle: Bundle?): LayoutInflater {
        val inflater = super.F(bundle)
        // Inflated views get a k_2 built around this fragment, the same type used for
        // wrappedContext, instead of the plain inflater's context.
        return inflater.cloneInContext(k_2(inflater, this))
    }

    // Wraps the default factory so Hilt can create the view models
    override fun n(): l0_2 {
        val delegate: l0_2 = super.n()
        val factoryParts: jj = (C_2.y(this, P4.b_2::class.java) as FragmentComponentImpl).component.createFactoryParts()
        val builder = factoryParts.x as y4.a_2
        val keys = factoryParts.w as x3.f_2
        return P4.f_2(keys, delegate, builder)
    }

    /**
     * Builds the wrapper only once. needsFallbackContext is therefore computed from the first
     * super.m() only, and later calls change neither field.
     */
    private fun initContextWrapper() {
        if (wrappedContext == null) {
            wrappedContext = k_2(super.m(), this)
            needsFallbackContext = p2.a_2.s(super.m())
        }
    }

    override fun C(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): View {
        // Each required view is looked up in this order, and the first missing one throws
        // NullPointerException naming its resource. warningTextProgressBar is the only lookup
        // allowed to be null.
        val rootView: View = inflater.inflate(R.layout.fragment_home, container, false)
        val viewId = R.id.animationView
        val animationView = q3.b_2.o(rootView, viewId) as MaterialButton?
        if (animationView != null) {
            val buttonContainer = q3.b_2.o(rootView, R.id.batteryAlarmConstraint) as ConstraintLayout?
            if (buttonContainer != null) {
                val colorBack = q3.b_2.o(rootView, R.id.colorBack) as ConstraintLayout?
                if (colorBack != null) {
                    val colorContainer = q3.b_2.o(rootView, R.id.colorBackContainer) as ConstraintLayout?
                    if (colorContainer != null) {
                        val fragmentHomeRoot = rootView as ConstraintLayout
                        val percentText = q3.b_2.o(rootView, R.id.percentText) as MaterialTextView?
                        if (percentText != null) {
                            val seekBar = q3.b_2.o(rootView, R.id.seekBar) as Slider?
                            if (seekBar != null) {
                                val settingLayout = q3.b_2.o(rootView, R.id.settingLayout) as ConstraintLayout?
                                if (settingLayout != null) {
                                    val settingParentLayout = q3.b_2.o(rootView, R.id.settingParentLayout) as ConstraintLayout?
                                    if (settingParentLayout != null) {
                                        val textView = q3.b_2.o(rootView, R.id.textView) as MaterialTextView?
                                        if (textView != null) {
                                            val textView2 = q3.b_2.o(rootView, R.id.textView2) as ConstraintLayout?
                                            if (textView2 != null) {
                                                val textView3 = q3.b_2.o(rootView, R.id.warningTextProgressBar) as MaterialTextView?
                                                val zl = q3.b_2.o(rootView, R.id.zl)
                                                if (zl != null) {
                                                    binding = jj(
                                                        fragmentHomeRoot,
                                                        3,
                                                        zl,
                                                    )
                                                    return fragmentHomeRoot
                                                } else {
                                                    val idName = rootView.resources.getResourceName(R.id.zl)
                                                    throw NullPointerException("Missing required view with ID: ".plus(idName))
                                                }
                                            } else {
                                                val idName = rootView.resources.getResourceName(R.id.textView2)
                                                throw NullPointerException("Missing required view with ID: ".plus(idName))
                                            }
                                        } else {
                                            val idName = rootView.resources.getResourceName(R.id.textView)
                                            throw NullPointerException("Missing required view with ID: ".plus(idName))
                                        }
                                    } else {
                                        val idName = rootView.resources.getResourceName(R.id.settingParentLayout)
                                        throw NullPointerException("Missing required view with ID: ".plus(idName))
                                    }
                                } else {
                                    val idName = rootView.resources.getResourceName(R.id.settingLayout)
                                    throw NullPointerException("Missing required view with ID: ".plus(idName))
                                }
                            } else {
                                val idName = rootView.resources.getResourceName(R.id.seekBar)
                                throw NullPointerException("Missing required view with ID: ".plus(idName))
                            }
                        } else {
                            val idName = rootView.resources.getResourceName(R.id.percentText)
                            throw NullPointerException("Missing required view with ID: ".plus(idName))
                        }
                    } else {
                        val idName = rootView.resources.getResourceName(R.id.colorBackContainer)
                        throw NullPointerException("Missing required view with ID: ".plus(idName))
                    }
                } else {
                    val idName = rootView.resources.getResourceName(R.id.colorBack)
                    throw NullPointerException("Missing required view with ID: ".plus(idName))
                }
            } else {
                val idName = rootView.resources.getResourceName(R.id.batteryAlarmConstraint)
                throw NullPointerException("Missing required view with ID: ".plus(idName))
            }
        } else {
            val idName = rootView.resources.getResourceName(viewId)
            throw NullPointerException("Missing required view with ID: ".plus(idName))
        }
    }

    override fun D() {
        binding = null
        a0 = true
    }

    /**
     * Unregisters from both preference files. Any exception is swallowed, including the one thrown
     * when myContext was never initialized, so a0 is still set.
     */
    override fun L() {
        try {
            SettingsStore
                .prefs(myContext)
                .unregisterOnSharedPreferenceChangeListener(this)
            LowAlarmChecks.prefs(myContext)
                .unregisterOnSharedPreferenceChangeListener(this)
        } catch (ignored: Exception) {}
        a0 = true
    }

    override fun M(
        view: View,
        bundle: Bundle?,
    ) {
        val viewModelStore = f()
        val factory = n()
        val extras = e()
        val provider = s_2(viewModelStore, factory, extras)
        val modelClass = HomeViewModel::class
        val className = u0_2.j(modelClass)
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        // Uses the same key format as the default provider lookup, so this returns the same
        // HomeViewModel instance that a default lookup would.
        val model = provider.i(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:".plus(className)) as HomeViewModel
        homeViewModel = model

        r5.x_2.n(d0.h(model), null, null, AltModelStateJob(model, null), 3)

        r5.x_2.n(d0.h(model), null, null, ModelStateJob(model, null), 3)

        r5.x_2.n(d0.h(model), null, null, ChannelFlowJob(model, null), 3)

        r5.x_2.n(d0.h(model), null, null, SettingsFlowJob(model, null), 3)

        // LanguageConfig is created lazily on first use. When k() is null, the language update is
        // skipped entirely.
        k()?.let {
            if (LanguageConfig.instance == null) {
                LanguageConfig.instance = LanguageConfig()
            }
            LanguageConfig.instance?.updateLanguage2(it)
        }

        r5.x_2.n(d0.f(r()), null, null, DelayedSetupCoroutine(this, null), 3)

        r5.x_2.n(d0.f(r()), null, null, CreatedFragmentJob(this, null), 3)
    }

    override fun d(): Any {
        if (componentManager == null) {
            synchronized(lock) {
                if (componentManager == null) {
                    componentManager = g_2(this)
                }
            }
        }
        return componentManager!!.d()
    }

    /**
     * The job above is launched before the try block, so it runs even when building or showing the
     * dialog fails. Any such exception is printed and no dialog appears.
     */
    fun showSettingsDialog() {
        r5.x_2.n(d0.f(r()), null, null, ResumedFragmentJob(this, null), 3)

        try {
            val uri = Uri.parse(rawSettingsUri)
            val pickerSettings = SettingsStore.buildPickerSettings(uri)

            val activity = k()
            if (activity != null) {
                val labelText: CharSequence = activity.resources.getString(R.string.title_settings)
                val listener = SettingsCallback(2, this)
                val dialog = e_2()
                val args = Bundle()
                args.putParcelable("settings", pickerSettings)
                args.putCharSequence("title", labelText)
                args.putBoolean("ephemeral", true)
                dialog.W(args)
                dialog.L0 = listener
                dialog.d0(activity.p(), null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showRemoveAdsDialog() {
        val sharedPreferences =  AppHelper.getPreferences(myContext)
        val dontShowAgain = sharedPreferences.getString(
            "RemoveAds_DontShowAgain",
            "FALSE",
        )

        // The stored string must be an exact ToggleState constant name, otherwise valueOf throws
        // IllegalArgumentException. When the key is absent, the "FALSE" default applies.
        if (ToggleState.valueOf(dontShowAgain!!) == ToggleState.FALSE) {
            if (AppHelper.getProState(myContext) == ToggleState.FALSE){
                // dialogShown blocks any second dialog for as long as it stays true. Opted-out or
                // pro users skip the dialog and save straight away.
                if (!dialogShown){
                    dialogShown = true
                    val options: Array<CharSequence> = arrayOf(
                        myContext.resources.getString(R.string.choice_1)
                        , myContext.resources.getString(R.string.choice_2))

                    val builder = W2.b_2(myContext)
                    val title = myContext.getString(R.string.title_pro_feature)
                    val positiveText = myContext.getString(R.string.notification_permission_ok)
                    val negativeText = myContext.getString(R.string.buttonCancel)
                    val neutralText = myContext.getString(R.string.choice_actions_2)
                    val params = builder.w as d_2
                    params.d = title
                    builder.v(
                        options,
                        selectedOption,
                            DialogClickListener(this@HomeFragment, 3)
                    )
                    builder.u(
                        positiveText,
                            DialogClickListener(this@HomeFragment, 4)
                    )
                    params.k = neutralText
                    params.l = DialogClickListener(this@HomeFragment, 5)
                    builder.t(negativeText, DialogButtonListener(0))
                    params.n = DismissDialogListener(this@HomeFragment, 1)

                    // The dialog is posted 150 ms later on the main thread instead of being shown
                    // inline.
                    Handler(Looper.getMainLooper()).postDelayed(DismissOverlayRunnable(builder, 0), 150)
                }
            } else {
                saveSliderValue()
            }
        } else {
            saveSliderValue()
        }
    }

    fun showConfirmationDialog() {
        val builder = W2.b_2(myContext)
        val title = myContext.getString(R.string.permissions_title)
        val message = myContext.getString(R.string.notification_permission_message)
        val params = builder.w as d_2
        params.d = title
        params.f = message

        val positiveText = myContext.getString(R.string.notification_permission_ok)
        val negativeText = myContext.getString(R.string.buttonCancel)
        builder.u(
            positiveText,
                DialogClickListener(this@HomeFragment, 6)
        )
        builder.t(negativeText, DialogButtonListener(1))
        builder.n()
    }

    fun showPermissionDialog() {
        val builder = W2.b_2(myContext)
        val title = myContext.getString(R.string.permissions_title)
        val message = myContext.getString(R.string.permissions_message)
        val positiveText = myContext.getString(R.string.notification_permission_ok)
        val negativeText = myContext.getString(R.string.buttonCancel)
        val params = builder.w as d_2
        params.d = title
        params.f = message

        builder.u(
            positiveText,
                DialogClickListener(this@HomeFragment, 7)
        )
        builder.t(negativeText, DialogButtonListener(2))
        builder.n()
    }

    fun showOverlayPermissionDialog() {
        // Once set, later calls return without building a dialog.
        if (overlayDialogShown) return
        overlayDialogShown = true

        val builder = W2.b_2(myContext)
        val title = myContext.getString(R.string.overlay_permission_title)
        val message = myContext.getString(R.string.overlay_permission_message)
        val positiveText = myContext.getString(R.string.notification_permission_ok)
        val negativeText = myContext.getString(R.string.buttonCancel)
        val params = builder.w as d_2
        params.d = title
        params.f = message

        builder.u(
            positiveText,
                DialogClickListener(this@HomeFragment, 8)
        )
        builder.t(negativeText, DialogButtonListener(3))
        params.n = DismissDialogListener(this@HomeFragment, 2)

        Handler(Looper.getMainLooper()).postDelayed(DismissOverlayRunnable(builder, 1), 150)
    }

    /**
     * Does nothing when the activity is gone or destroyed, so no dialog is built against a dead
     * window.
     */
    fun showBatteryOptimizationDialog() {
        val activity: Activity? = k()
        if (activity == null || activity.isDestroyed) return

        val builder = W2.b_2(myContext)
        val positiveText = myContext.getString(R.string.notification_permission_ok)
        val negativeText = myContext.getString(R.string.buttonCancel)
        val params = builder.w as d_2
        params.f = "For versions above Android Marshmallow, " +
                "you must remove it from battery optimization to enable charge alarm and background service features"

        builder.u(
            positiveText,
                DialogClickListener(this@HomeFragment, 9)
        )
        builder.t(negativeText, DialogButtonListener(4))
        params.k = "Don't show again"
        params.l = DialogClickListener(this@HomeFragment, 0)
        builder.n()
    }

    /**
     * Only a change to "buttonSetting" refreshes the button. Other keys, a null key and null prefs
     * are ignored.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        if (sharedPreferences!=null) {
            // Check to make sure the key is the reason for the change
            if (key!=null && key.equals("buttonSetting")) {
                updateButtonState()
            }
        }
    }

    /**
     * The battery-optimization prompt runs independently of the branch below and does not stop it.
     */
    fun applySliderChange() {
        if (!isBatteryOptimizationIgnored(myContext)) {
            if( AppHelper.isAtLeastMarshmallow() && !AppHelper.getPreferences(myContext).getBoolean("key_DontShowDialogAgain", false)){
                showBatteryOptimizationDialog()
            }
        }

        when {
                    // Across all three branches, an active alarm is disabled and an inactive one
                    // goes through the pro dialog toward saving. The slider's relation to
                    // lastSliderValue does not change the outcome.
                    slider!!.value.toInt() == lastSliderValue && isActive -> {
                        disableAlarm()
                    }

                    slider!!.value.toInt() > lastSliderValue -> {
                        if (isActive){
                            disableAlarm()
                        } else {
                            showRemoveAdsDialog()
                        }
                    }

                    else -> {
                        if (isActive){
                            disableAlarm()
                        } else {
                            showRemoveAdsDialog()
                        }
                    }
                }
            }

    /**
     * Below Marshmallow this returns early, so applySliderChange is never reached from here.
     */
    fun checkOverlayPermission() {
        if (!AppHelper.isAtLeastMarshmallow()) return

        if (!Settings.canDrawOverlays(myContext)) {
            showOverlayPermissionDialog()
        } else {
            applySliderChange()
        }
    }

    /**
     * If overlay permission is still missing, the check runs again 1500 ms later. If it has been
     * granted, nothing happens here.
     */
    fun scheduleOverlayCheck() {
        if (!AppHelper.isAtLeastMarshmallow()) return

        if (!Settings.canDrawOverlays(myContext)) {
            Handler(Looper.getMainLooper()).postDelayed(HomeFragmentRunnable(this, 0), 1500)
        }
    }

    @SuppressLint("SetTextI18n")
    fun saveSliderValue() {
        // toInt truncates, so a slider at 80.6 saves and shows "80%". slider and percentLabel must
        // be set, or !! throws NullPointerException.
        val sliderValue = slider!!.value.toInt()
        Toast.makeText(Q(), myContext.resources.getString(R.string.enabled), Toast.LENGTH_SHORT).show()
        percentLabel!!.text = "${q(R.string.title_set_battery_percentage)} $sliderValue%"
        slider!!.isEnabled = false
        slider!!.trackActiveTintList = ColorStateList.valueOf(
            h_2.c(myContext, R.color.colorAccentAlpha)
        )
        // The enabled flag is written before the limit job is launched, and the ad step runs last.
        SettingsStore.setEnabled(myContext, true)
        r5.x_2.n(d0.h(homeViewModel), null, null, SaveLimitJob(homeViewModel, sliderValue, null), 3)
        refreshMainScreen()
    }

    fun refreshMainScreen() {
        // The interstitial is attempted only for non-pro users. A null or non-MainActivity k()
        // fails the cast, and that exception is swallowed.
        if (AppHelper.getProState(myContext) == ToggleState.FALSE) {
            try {
                (k() as MainActivity).showInterstitialAd()
            } catch (ignored: Exception) {}
        }
    }

    fun disableAlarm() {
        // Both stored flags are cleared before the slider is unlocked, so the UI follows the
        // stored state.
        AppHelper.saveToggleState(myContext, ToggleState.FALSE)
        SettingsStore.setEnabled(myContext, false)
        Toast.makeText(Q(), myContext.resources.getString(R.string.disabled), Toast.LENGTH_SHORT).show()
        restoreSliderState()
    }

    /**
     * Acts only on a locked slider. It resets to savedLimit, not to the value the user last
     * dragged to.
     */
    fun restoreSliderState() {
        if (!slider!!.isEnabled) {
            percentLabel!!.text = "${q(R.string.title_set_battery_percentage)} $savedLimit%"
            slider!!.isEnabled = true
            slider!!.value = savedLimit.toFloat()
            slider!!.trackActiveTintList = ColorStateList.valueOf(
                h_2.c(myContext, R.color.colorSlider)
            )
        }
    }

    fun loadBatteryState() {
        val item = SettingsStore.isEnabled(myContext)
        isActive = item
    }

    /**
     * Re-reads the enabled flag first, so the button and slider follow the store rather than the
     * cached isActive.
     */
    fun updateButtonState() {
        loadBatteryState()
        if (isActive){
            actionButton?.apply {
                setText(R.string.disable)
                backgroundTintList =
                    h_2.d(myContext, R.color.colorLightRed)
            }
            // Only a slider that is still enabled gets locked, so repeated calls leave the label
            // and tint untouched.
            if (slider!!.isEnabled) {
                percentLabel!!.text = "${q(R.string.title_set_battery_percentage)} $savedLimit%"
                slider!!.isEnabled = false
                slider!!.value = savedLimit.toFloat()

                slider!!.trackActiveTintList = ColorStateList.valueOf(
                    h_2.c(myContext, R.color.colorAccentAlpha)
                )
            }
        } else {
            actionButton?.apply {
                setText(R.string.enable)
                backgroundTintList =
                    h_2.d(myContext, R.color.colorSemiLightGreen)
            }
            restoreSliderState()
            warningView?.visibility = View.GONE
        }
    }

    fun openAppSettings() {
        Toast.makeText(myContext, myContext.getString(R.string.permission_denied_message), Toast.LENGTH_LONG).show()
        val intent = Intent().apply {
            action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            data = Uri.fromParts("package", "com.example.myfullbatteryalarm", null)
        }
        Y(intent)
    }

    /**
     * The system request opens only when the app is not exempt, the device is Marshmallow or
     * later, the user has not opted out and an activity exists. When those checks pass but there
     * is no activity, it returns without the toast.
     */
    fun requestBatteryExemption() {
        if (!isBatteryOptimizationIgnored(myContext) && AppHelper.isAtLeastMarshmallow()) {
            if (!AppHelper.getPreferences(myContext).getBoolean("key_DontShowDialogAgain", false)) {
                k()?.let {
                    val intent = Intent(
                        Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                        Uri.parse("package:${it.packageName}")
                    )
                    it.startActivity(intent)
                }
                return
            }
        }
        Toast.makeText(myContext,
            " ${myContext.getString(R.string.permissions_optional)} ",
            Toast.LENGTH_LONG).show()
    }

    companion object {
        /**
         * Below Marshmallow this reports true, so callers never prompt there.
         */
        fun isBatteryOptimizationIgnored(context: i_2): Boolean {
            val powerManager = context.applicationContext.getSystemService(Context.POWER_SERVICE) as PowerManager
            val packageName = context.applicationContext.packageName
            return if (AppHelper.isAtLeastMarshmallow()) {
                powerManager.isIgnoringBatteryOptimizations(packageName)
            } else {
                // Pre-Marshmallow: No battery optimization
                true
            }
        }

        val REQUIRED_PERMISSIONS = arrayOf(
            Manifest.permission.READ_MEDIA_AUDIO
        )
    }
}
