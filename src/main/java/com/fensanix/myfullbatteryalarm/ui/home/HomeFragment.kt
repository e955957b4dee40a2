/*
 * Runs the home screen of a battery-charge alarm: a slider picks a percentage limit and the alarm
 * is switched on or off, with a chain of permission and upsell dialogs in front of the switch. The
 * Hilt plumbing (context wrapper, lazily built component, view model factory and creation extras)
 * must be in place by onAttach, which also stores myContext, so every later method can read it.
 * onViewCreated obtains HomeViewModel, starts its jobs and two view-lifecycle coroutines. User
 * input then flows applySliderChange → disableAlarm or showRemoveAdsDialog → saveSliderValue →
 * refreshMainScreen, while "buttonSetting" preference changes drive updateButtonState. The slider,
 * percentLabel, actionButton and warningView fields are shared by these methods, and slider and
 * percentLabel must be non-null before any of them runs.
 */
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
import app.home.callbacks.SaveLimitJob
import app.home.callbacks.SettingsFlowJob
import app.consent.LanguageConfig
import app.batteryalarm.coroutines.FragmentComponent as FragmentComponentImpl
import helper.AppHelper
import app.alarm.settings.SettingsCallback
import app.state.ToggleState
import app.sessions.SettingsKeys as SettingsStore
import com.fensanix.myfullbatteryalarm.MainActivity
import com.fensanix.myfullbatteryalarm.R
import androidx.fragment.app.Fragment
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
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
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.DEFAULT_ARGS_KEY
import androidx.lifecycle.SAVED_STATE_REGISTRY_OWNER_KEY
import androidx.lifecycle.VIEW_MODEL_STORE_OWNER_KEY
import androidx.lifecycle.enableSavedStateHandles
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import com.fensanix.myfullbatteryalarm.databinding.FragmentHomeBinding
import dagger.hilt.internal.Preconditions
import com.google.android.material.button.MaterialButton
import com.google.android.material.slider.Slider
import com.google.android.material.textview.MaterialTextView
import app.ringtone2.RingtonePickerDialogFragment
import androidx.core.content.ContextCompat
import lowalarm.LowAlarmChecks
import app.home.callbacks.PermissionResultCallback
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import fragmenthost.FragmentHost
import kotlinx.coroutines.launch
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories

/**
 * Besides being a fragment, it answers preference changes, hands out its injector component and
 * serves as a FragmentHost; the three permission launchers above are field initialisers, so they
 * are registered during construction, before the fragment is created, as registerForActivityResult
 * requires.
 */
class HomeFragment : Fragment(), SharedPreferences.OnSharedPreferenceChangeListener, GeneratedComponentManager<Any>, FragmentHost {

     /**
      * Asks for READ_MEDIA_AUDIO (REQUIRED_PERMISSIONS); a grant opens the ringtone picker.
      */
     val audioPermissionLauncher: ActivityResultLauncher<Array<String>> = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(),
        PermissionResultCallback(this, PermissionResultCallback.AUDIO_PERMISSION_CALLBACK))

     /**
      * Asks for the storage permissions; a grant opens the ringtone picker.
      */
     val storagePermissionLauncher: ActivityResultLauncher<Array<String>> = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(),
        PermissionResultCallback(this, PermissionResultCallback.STORAGE_PERMISSION_CALLBACK))

     /**
      * Asks for POST_NOTIFICATIONS; a grant moves on to the overlay check.
      */
     val permissionsLauncher: ActivityResultLauncher<String> = registerForActivityResult(ActivityResultContracts.RequestPermission(),
        PermissionResultCallback(this, PermissionResultCallback.NOTIFICATION_PERMISSION_CALLBACK))

    /**
     * Assigned in onViewCreated; saveSliderValue reads it, so calling that method before the view
     * exists throws UninitializedPropertyAccessException.
     */
    lateinit var homeViewModel: HomeViewModel
    @JvmField
    var binding: FragmentHomeBinding? = null
    var contextAttached: Boolean = false
    @JvmField
    var lastSliderValue: Int = 0
    /**
     * Mirrors SettingsStore.isEnabled, refreshed only by loadBatteryState; true makes
     * applySliderChange disable the alarm instead of enabling it.
     */
    var isActive = false
    @JvmField
    var pendingState: Boolean = false
    @JvmField
    var titleView: TextView? = null
    @JvmField
    var percentLabel: TextView? = null
    @JvmField
    var warningView: TextView? = null
    var actionButton: MaterialButton? = null
    @JvmField
    var dialogShown: Boolean = false
    /**
     * Index passed as the initially checked item of the pro dialog's single-choice list; 0 checks
     * the first option.
     */
    var selectedOption = 0
    @JvmField
    var slider: Slider? = null
    @JvmField
    var overlayDialogShown: Boolean = false
    @JvmField
    var rawSettingsUri: String = ""
    @JvmField
    var defaultLimit: Int = 100
    @JvmField
    var savedLimit: Int = 100
    /**
     * Stored by onAttach(Context); any myContext read before attachment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var hostContext: Context

    /** hostContext, under the name the fragment's own code uses. */
    var myContext: Context
        get() = hostContext
        set(value) {
            hostContext = value
        }
    /**
     * Hilt context wrapper built once by initContextWrapper and returned by getContext.
     */
    private var wrappedContext: ContextWrapper? = null
    /**
     * When true, getContext returns the wrapper even after super.getContext() has gone null.
     */
    private var needsFallbackContext: Boolean = false
    @Volatile
    private var componentManager: FragmentComponentManager? = null
    private val lock = Any()
    /**
     * Both onAttach overloads run on one attach, so this flag makes the injector lookup happen
     * once.
     */
    private var injected = false

    /**
     * The androidx super call invokes onAttach(Activity) when an activity hosts the fragment, so
     * the check and injection below normally ran there already and the !injected branch is
     * skipped; the context is stored last.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        initContextWrapper()
        if (!injected) {
            injected = true
            // Null-checks the generated injector component
            (generatedComponent() as HomeFragmentInjector).javaClass
        }
        myContext = context
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val attachedContext = wrappedContext
        // On a first attach wrappedContext is null, so the check passes; on a reattach it unwraps
        // ContextWrapper layers until it reaches an Activity or a plain context and requires that
        // to be the very same activity, otherwise checkState throws with the message below.
        val isSame = attachedContext == null || run {
            var current: Context? = attachedContext
            while (current is ContextWrapper && current !is Activity) {
                current = current.baseContext
            }
            current === activity
        }
        Preconditions.checkState(isSame, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.")
        initContextWrapper()
        if (!injected) {
            injected = true
            // Null-checks the generated injector component
            (generatedComponent() as HomeFragmentInjector).javaClass
        }
    }

    /**
     * Returns the wrapped context rather than the raw one, so anything created from getContext()
     * sees the Hilt wrapper; null while detached unless needsFallbackContext is set.
     */
    override fun getContext(): Context? {
        return if (super.getContext() == null && !needsFallbackContext) {
            null
        } else {
            initContextWrapper()
            wrappedContext
        }
    }

    /**
     * Clones the inflater onto a Hilt wrapper so views inflated for this fragment get the wrapped
     * context.
     */
    override fun onGetLayoutInflater(bundle: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(bundle)
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }

    // Wraps the default factory so Hilt can create the view models
    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory())
    }

    init {
        // The saved state that getDefaultViewModelCreationExtras hands on (this Fragment library
        // version does not set it up itself).
        enableSavedStateHandles()
    }

    /** What the view model factory needs to build a view model (this Fragment version supplies none). */
    override fun getDefaultViewModelCreationExtras(): CreationExtras = MutableCreationExtras().apply {
        set(SAVED_STATE_REGISTRY_OWNER_KEY, this@HomeFragment)
        set(VIEW_MODEL_STORE_OWNER_KEY, this@HomeFragment)
        // Arguments are added only when present, so without them DEFAULT_ARGS_KEY is simply absent
        // from the extras.
        arguments?.let { set(DEFAULT_ARGS_KEY, it) }
    }

    /**
     * Idempotent: only the first call with no wrapper builds it and reads the fix flag; later
     * calls do nothing.
     */
    private fun initContextWrapper() {
        if (wrappedContext == null) {
            wrappedContext = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            needsFallbackContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val rootView: View = inflater.inflate(R.layout.fragment_home, container, false)
        val viewId = R.id.animationView
        // Each required view is looked up in turn and the first one that is missing throws
        // NullPointerException naming it, e.g. a missing seekBar gives "Missing required view with
        // ID: " plus its full resource name; warningTextProgressBar is fetched without such a
        // check.
        val animationView = q3.b_2.o(rootView, viewId) as MaterialButton?
        if (animationView != null) {
            val buttonContainer = q3.b_2.o(rootView, R.id.batteryAlarmConstraint) as ConstraintLayout?
            if (buttonContainer != null) {
                val colorBack = q3.b_2.o(rootView, R.id.colorBack) as ConstraintLayout?
                if (colorBack != null) {
                    val colorContainer = q3.b_2.o(rootView, R.id.colorBackContainer) as ConstraintLayout?
                    if (colorContainer != null) {
                        // Assumes the layout root is a ConstraintLayout; any other root type
                        // throws ClassCastException here.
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
                                                    // Only the root and the zl view go into the binding;
                                                    // the other looked-up views serve solely as presence
                                                    // checks.
                                                    binding = FragmentHomeBinding(
                                                        fragmentHomeRoot,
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

    override fun onDestroyView() {
        // Binding dropped before super so nothing keeps the destroyed view hierarchy alive through
        // this field.
        binding = null
        super.onDestroyView()
    }

    override fun onStop() {
        // Removes this listener from both preference files; any exception is swallowed, including
        // the one thrown when myContext was never set.
        try {
            SettingsStore
                .prefs(myContext)
                .unregisterOnSharedPreferenceChangeListener(this)
            LowAlarmChecks.prefs(myContext)
                .unregisterOnSharedPreferenceChangeListener(this)
        } catch (ignored: Exception) {}
        super.onStop()
    }

    override fun onViewCreated(
        view: View,
        bundle: Bundle?,
    ) {
        // Uses the Hilt-wrapped factory and the creation extras defined above.
        val provider = ViewModelProvider(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras)
        val modelClass = HomeViewModel::class
        val className = modelClass.java.canonicalName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        // The key "androidx.lifecycle.ViewModelProvider.DefaultKey:" plus the canonical class name
        // is the one ViewModelProvider.get(Class) uses, so this returns the same instance as a
        // plain default lookup; local or anonymous classes have no canonical name and are rejected
        // above.
        val model = provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".plus(className), modelClass.java)
        homeViewModel = model

        // Four jobs built around the model are started here one after another, and none is awaited
        // before the next starts.
        r5.x_2.n(d0.h(model), null, null, AltModelStateJob(model, null), 3)

        r5.x_2.n(d0.h(model), null, null, ModelStateJob(model, null), 3)

        r5.x_2.n(d0.h(model), null, null, ChannelFlowJob(model, null), 3)

        r5.x_2.n(d0.h(model), null, null, SettingsFlowJob(model, null), 3)

        // Creates the shared LanguageConfig on first use, then applies the language to the host
        // activity; skipped entirely when there is no activity.
        activity?.let {
            if (LanguageConfig.instance == null) {
                LanguageConfig.instance = LanguageConfig()
            }
            LanguageConfig.instance?.updateLanguage2(it)
        }

        // Both coroutines run in the view lifecycle scope, so they are cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch(block = DelayedSetupCoroutine(this, null))

        viewLifecycleOwner.lifecycleScope.launch(block = CreatedFragmentJob(this, null))
    }

    /**
     * Double-checked locking: the lock is taken only while the manager is still null, so two
     * threads arriving together build just one FragmentComponentManager.
     */
    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(lock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    /**
     * Starts ResumedFragmentJob, then opens the ringtone picker with the arguments "settings",
     * "title" and "ephemeral" and with SettingsCallback(2, this) as its listener; with no activity
     * no dialog appears, and any exception (e.g. from building the picker settings) is printed and
     * swallowed.
     */
    fun showSettingsDialog() {
        viewLifecycleOwner.lifecycleScope.launch(block = ResumedFragmentJob(this, null))

        try {
            val uri = Uri.parse(rawSettingsUri)
            val pickerSettings = SettingsStore.buildPickerSettings(uri)

            val activity = this.activity
            if (activity != null) {
                val labelText: CharSequence = activity.resources.getString(R.string.title_settings)
                val listener = SettingsCallback(2, this)
                val dialog = RingtonePickerDialogFragment()
                val args = Bundle()
                args.putParcelable("settings", pickerSettings)
                args.putCharSequence("title", labelText)
                args.putBoolean("ephemeral", true)
                dialog.arguments = args
                dialog.listener = listener
                dialog.show(activity.supportFragmentManager, null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Decision: stored opt-out "TRUE" or pro state not FALSE goes straight to saveSliderValue;
     * otherwise the pro dialog is built once. A stored string that is not a ToggleState name makes
     * valueOf throw IllegalArgumentException.
     */
    fun showRemoveAdsDialog() {
        val sharedPreferences =  AppHelper.getPreferences(myContext)
        val dontShowAgain = sharedPreferences.getString(
            "RemoveAds_DontShowAgain",
            "FALSE",
        )

        if (ToggleState.valueOf(dontShowAgain!!) == ToggleState.FALSE) {
            if (AppHelper.getProState(myContext) == ToggleState.FALSE){
                if (!dialogShown){
                    dialogShown = true
                    val options: Array<CharSequence> = arrayOf(
                        myContext.resources.getString(R.string.choice_1)
                        , myContext.resources.getString(R.string.choice_2))

                    val builder = MaterialAlertDialogBuilder(myContext)
                    val title = myContext.getString(R.string.title_pro_feature)
                    val positiveText = myContext.getString(R.string.notification_permission_ok)
                    val negativeText = myContext.getString(R.string.buttonCancel)
                    val neutralText = myContext.getString(R.string.choice_actions_2)
                    builder.setTitle(title)
                    // The list, positive and neutral buttons all report back through
                    // DialogClickListener with codes 3, 4 and 5.
                    builder.setSingleChoiceItems(
                        options,
                        selectedOption,
                            DialogClickListener(this@HomeFragment, 3)
                    )
                    builder.setPositiveButton(
                        positiveText,
                            DialogClickListener(this@HomeFragment, 4)
                    )
                    builder.setNeutralButton(neutralText, DialogClickListener(this@HomeFragment, 5))
                    builder.setNegativeButton(negativeText, DialogButtonListener(0))
                    builder.setOnDismissListener(DismissDialogListener(this@HomeFragment, 1))

                    // The builder is not shown here; it is handed to a runnable posted on the main
                    // looper 150 ms later.
                    Handler(Looper.getMainLooper()).postDelayed(DismissOverlayRunnable(builder, 0), 150)
                }
            } else {
                saveSliderValue()
            }
        } else {
            saveSliderValue()
        }
    }

    /** showConfirmationDialog, as the permission results name it. */
    fun showNotificationPermissionRationale() = showConfirmationDialog()

    /**
     * Notification-permission explanation; its positive button reports code 6 and Cancel uses
     * DialogButtonListener(1).
     */
    fun showConfirmationDialog() {
        val builder = MaterialAlertDialogBuilder(myContext)
        val title = myContext.getString(R.string.permissions_title)
        val message = myContext.getString(R.string.notification_permission_message)
        builder.setTitle(title)
        builder.setMessage(message)

        val positiveText = myContext.getString(R.string.notification_permission_ok)
        val negativeText = myContext.getString(R.string.buttonCancel)
        builder.setPositiveButton(
            positiveText,
                DialogClickListener(this@HomeFragment, 6)
        )
        builder.setNegativeButton(negativeText, DialogButtonListener(1))
        builder.show()
    }

    /** showPermissionDialog, as the permission results name it. */
    fun showPermissionRationale() = showPermissionDialog()

    /**
     * General permission explanation; the positive button reports code 7.
     */
    fun showPermissionDialog() {
        val builder = MaterialAlertDialogBuilder(myContext)
        val title = myContext.getString(R.string.permissions_title)
        val message = myContext.getString(R.string.permissions_message)
        val positiveText = myContext.getString(R.string.notification_permission_ok)
        val negativeText = myContext.getString(R.string.buttonCancel)
        builder.setTitle(title)
        builder.setMessage(message)

        builder.setPositiveButton(
            positiveText,
                DialogClickListener(this@HomeFragment, 7)
        )
        builder.setNegativeButton(negativeText, DialogButtonListener(2))
        builder.show()
    }

    /**
     * Returns early once the overlay dialog has been built; like the pro dialog, it is handed to a
     * runnable 150 ms later rather than shown directly.
     */
    fun showOverlayPermissionDialog() {
        if (overlayDialogShown) return
        overlayDialogShown = true

        val builder = MaterialAlertDialogBuilder(myContext)
        val title = myContext.getString(R.string.overlay_permission_title)
        val message = myContext.getString(R.string.overlay_permission_message)
        val positiveText = myContext.getString(R.string.notification_permission_ok)
        val negativeText = myContext.getString(R.string.buttonCancel)
        builder.setTitle(title)
        builder.setMessage(message)

        builder.setPositiveButton(
            positiveText,
                DialogClickListener(this@HomeFragment, 8)
        )
        builder.setNegativeButton(negativeText, DialogButtonListener(3))
        builder.setOnDismissListener(DismissDialogListener(this@HomeFragment, 2))

        Handler(Looper.getMainLooper()).postDelayed(DismissOverlayRunnable(builder, 1), 150)
    }

    /**
     * Bails out when the activity is gone or destroyed so no dialog is built on a dead window; the
     * neutral button reports code 0 and the positive code 9.
     */
    fun showBatteryOptimizationDialog() {
        val activity: Activity? = this.activity
        if (activity == null || activity.isDestroyed) return

        val builder = MaterialAlertDialogBuilder(myContext)
        val positiveText = myContext.getString(R.string.notification_permission_ok)
        val negativeText = myContext.getString(R.string.buttonCancel)
        val message = "For versions above Android Marshmallow, " +
                "you must remove it from battery optimization to enable charge alarm and background service features"
        builder.setMessage(message)

        builder.setPositiveButton(
            positiveText,
                DialogClickListener(this@HomeFragment, 9)
        )
        builder.setNegativeButton(negativeText, DialogButtonListener(4))
        builder.setNeutralButton("Don't show again", DialogClickListener(this@HomeFragment, 0))
        builder.show()
    }

    /**
     * Null preferences, null keys and any key other than "buttonSetting" are ignored.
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
     * The battery dialog does not block; the decision below runs straight after it. Net effect:
     * isActive true always disables; false always leads to showRemoveAdsDialog, e.g.
     * lastSliderValue 80, slider 80, inactive skips the first branch and falls into the else
     * branch.
     */
    fun applySliderChange() {
        if (!isBatteryOptimizationIgnored(myContext)) {
            if( AppHelper.isAtLeastMarshmallow() && !AppHelper.getPreferences(myContext).getBoolean("key_DontShowDialogAgain", false)){
                showBatteryOptimizationDialog()
            }
        }

        when {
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
     * Below Marshmallow it returns without calling applySliderChange; otherwise a missing overlay
     * permission shows its dialog instead of applying the change.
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
     * Only when the overlay permission is missing does it post HomeFragmentRunnable(this, 0) to
     * run 1.5 s later; otherwise it does nothing.
     */
    fun scheduleOverlayCheck() {
        if (!AppHelper.isAtLeastMarshmallow()) return

        if (!Settings.canDrawOverlays(myContext)) {
            Handler(Looper.getMainLooper()).postDelayed(HomeFragmentRunnable(this, 0), 1500)
        }
    }

    @SuppressLint("SetTextI18n")
    fun saveSliderValue() {
        // Value is read before the slider is locked, e.g. 85 gives the label "<title> 85%" and is
        // what SaveLimitJob stores.
        val sliderValue = slider!!.value.toInt()
        Toast.makeText(requireContext(), myContext.resources.getString(R.string.enabled), Toast.LENGTH_SHORT).show()
        percentLabel!!.text = "${getString(R.string.title_set_battery_percentage)} $sliderValue%"
        slider!!.isEnabled = false
        slider!!.trackActiveTintList = ColorStateList.valueOf(
            ContextCompat.getColor(myContext, R.color.colorAccentAlpha)
        )
        // Marks the alarm enabled, hands the limit to the view model and then offers the
        // interstitial.
        SettingsStore.setEnabled(myContext, true)
        r5.x_2.n(d0.h(homeViewModel), null, null, SaveLimitJob(homeViewModel, sliderValue, null), 3)
        refreshMainScreen()
    }

    /**
     * Only non-pro users get the interstitial; a host that is not MainActivity makes the cast
     * throw, which is swallowed.
     */
    fun refreshMainScreen() {
        if (AppHelper.getProState(myContext) == ToggleState.FALSE) {
            try {
                (activity as MainActivity).showInterstitialAd()
            } catch (ignored: Exception) {}
        }
    }

    /**
     * Writes FALSE to both the toggle state and the enabled flag before unlocking the slider.
     */
    fun disableAlarm() {
        AppHelper.saveToggleState(myContext, ToggleState.FALSE)
        SettingsStore.setEnabled(myContext, false)
        Toast.makeText(requireContext(), myContext.resources.getString(R.string.disabled), Toast.LENGTH_SHORT).show()
        restoreSliderState()
    }

    /**
     * Acts only on a locked slider, so repeated calls are harmless; it resets the value to
     * savedLimit, which must lie within the slider's range or the Material Slider throws
     * IllegalStateException.
     */
    fun restoreSliderState() {
        if (!slider!!.isEnabled) {
            percentLabel!!.text = "${getString(R.string.title_set_battery_percentage)} $savedLimit%"
            slider!!.isEnabled = true
            slider!!.value = savedLimit.toFloat()
            slider!!.trackActiveTintList = ColorStateList.valueOf(
                ContextCompat.getColor(myContext, R.color.colorSlider)
            )
        }
    }

    /**
     * Single source for isActive; call it before any logic that branches on that flag.
     */
    fun loadBatteryState() {
        val item = SettingsStore.isEnabled(myContext)
        isActive = item
    }

    /**
     * Re-reads the enabled flag and mirrors it: active shows a red Disable button and locks the
     * slider at savedLimit, inactive shows a green Enable button, unlocks the slider and hides the
     * warning.
     */
    fun updateButtonState() {
        loadBatteryState()
        if (isActive){
            actionButton?.apply {
                setText(R.string.disable)
                backgroundTintList =
                    ContextCompat.getColorStateList(myContext, R.color.colorLightRed)
            }
            // The isEnabled check keeps a repeated refresh from resetting a slider that is already
            // locked.
            if (slider!!.isEnabled) {
                percentLabel!!.text = "${getString(R.string.title_set_battery_percentage)} $savedLimit%"
                slider!!.isEnabled = false
                slider!!.value = savedLimit.toFloat()

                slider!!.trackActiveTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(myContext, R.color.colorAccentAlpha)
                )
            }
        } else {
            actionButton?.apply {
                setText(R.string.enable)
                backgroundTintList =
                    ContextCompat.getColorStateList(myContext, R.color.colorSemiLightGreen)
            }
            restoreSliderState()
            warningView?.visibility = View.GONE
        }
    }

    /**
     * Explains the denial in a toast, then opens this app's system details page (the action string
     * equals Settings.ACTION_APPLICATION_DETAILS_SETTINGS), where permissions can be granted by
     * hand.
     */
    fun openAppSettings() {
        Toast.makeText(myContext, myContext.getString(R.string.permission_denied_message), Toast.LENGTH_LONG).show()
        val intent = Intent().apply {
            action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            data = Uri.fromParts("package", myContext.packageName, null)
        }
        startActivity(intent)
    }

    /**
     * Opens the system exemption request only on Marshmallow or later, when the app is not yet
     * exempt and the user has not opted out; with no activity it still returns without the toast.
     * Every other case, e.g. pre-Marshmallow where the check reports true, ends in the "optional"
     * toast.
     */
    fun requestBatteryExemption() {
        if (!isBatteryOptimizationIgnored(myContext) && AppHelper.isAtLeastMarshmallow()) {
            if (!AppHelper.getPreferences(myContext).getBoolean("key_DontShowDialogAgain", false)) {
                activity?.let {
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
         * Uses the application context, so any attached context works; before Marshmallow it
         * reports true, which callers read as already exempt.
         */
        fun isBatteryOptimizationIgnored(context: Context): Boolean {
            val powerManager = context.applicationContext.getSystemService(Context.POWER_SERVICE) as PowerManager
            val packageName = context.applicationContext.packageName
            return if (AppHelper.isAtLeastMarshmallow()) {
                powerManager.isIgnoringBatteryOptimizations(packageName)
            } else {
                // Pre-Marshmallow: No battery optimization
                true
            }
        }

        /**
         * READ_MEDIA_AUDIO only exists from API 33, so this array applies to the audio launcher
         * and not to the storage one.
         */
        val REQUIRED_PERMISSIONS = arrayOf(
            Manifest.permission.READ_MEDIA_AUDIO
        )
    }
}
