/*
 * Ties the settings screen's views to the view model and to the launchers, dialogs and stores they
 * open. onAttach sets the Hilt context and myContext, and onCreateView finds the three containers.
 * onViewCreated hooks each container before launching SettingsLayoutLauncher, so no inflation is
 * missed; the collectors then copy view-model values into the public fields that the dialogs read.
 * Many fields are Kotlin property aliases, so two names read and write one stored value. The
 * result launchers are made in field initializers because registerForActivityResult must be called
 * before the fragment is created.
 */
package com.fensanix.myfullbatteryalarm.ui.settings

import android.Manifest
import android.content.Context
import android.content.ContextWrapper
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.Toast
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.datastore.preferences.core.edit
import androidx.fragment.app.Fragment
import androidx.lifecycle.DEFAULT_ARGS_KEY
import androidx.lifecycle.SAVED_STATE_REGISTRY_OWNER_KEY
import androidx.lifecycle.VIEW_MODEL_STORE_OWNER_KEY
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.enableSavedStateHandles
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import app.alarm.settings.AutoLaunchListener
import app.alarm.settings.BatteryLabelUpdater
import app.alarm.settings.CheckBoxStateBinder
import app.alarm.settings.ObserveCheckBoxCoroutine
import app.alarm.settings.ObserveTextViewCoroutine
import app.alarm.settings.ParentViewTextUpdater
import app.alarm.settings.PermissionResultHandler
import app.alarm.settings.SettingsAlarmCollector
import app.alarm.settings.SettingsCallback
import app.alarm.settings.SettingsCallbacks
import app.alarm.settings.SettingsClickHandler
import app.alarm.settings.SettingsDialogClickListener
import app.alarm.settings.SettingsEventCollector
import app.alarm.settings.SettingsFlowCollector
import app.alarm.settings.SettingsLayoutLauncher
import app.alarm.settings.SettingsPreferenceCollector
import app.alarm.settings.SettingsStateCollector
import app.alarm.settings.SettingsSwitchListener
import app.alarm.settings.SettingsViewModelCollector
import app.alarm.settings.fullBatteryCheckBoxAndLabelBinder
import app.alarm.settings.fullBatteryCheckBoxBinder
import app.alarm.settings.fullBatteryLabelBinder
import app.alarm.settings.lowBatteryCheckBoxAndLabelBinder
import app.alarm.settings.lowBatteryCheckBoxBinder
import app.alarm.settings.lowBatteryDetailBinder
import app.alarm.settings.lowBatteryStatusBinder
import app.ringtone2.RingtonePickerDialogFragment
import app.sessions.DataStoreProvider
import app.sessions.SettingsKeys
import app.sessions.dataStore
import app.state.ToggleState
import com.fensanix.myfullbatteryalarm.R
import com.fensanix.myfullbatteryalarm.ui.home.HomeFragment
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import fragmenthost.FragmentHost
import helper.AppHelper
import kotlinx.coroutines.launch
import lowalarm.LowAlarmChecks

/**
 * The settings screen. Its layout holds three containers that SettingsLayoutLauncher fills with
 * the general, full-alarm and low-alarm sections; each section's rows open SettingsClickHandler's
 * dialogs, its check boxes save through SettingsSwitchListener, and its binders show the view
 * model's states. The fields below are the screen's state as the listeners, collectors and
 * dialogs of app.alarm.settings use it (several under more than one name). Its component and
 * context are set up as for StatisticsFragment.
 */
class SettingsFragment : Fragment(), GeneratedComponentManager<Any>, FragmentHost {
    /**
     * Hilt's wrapper around the host context, made on the first attach or getContext and reused
     * after that.
     */
    private var componentContext: ContextWrapper? = null
    /**
     * When false, getContext returns null before attach, as a plain Fragment does.
     */
    private var disableGetContextFix = false
    /**
     * Volatile so that generatedComponent's unlocked read sees a fully built manager.
     */
    @Volatile
    private var componentManager: FragmentComponentManager? = null
    private val componentManagerLock = Any()
    /**
     * Makes the component lookup in onAttach happen once per fragment instance.
     */
    private var injected = false

    /**
     * The raw attach context, not the Hilt wrapper. It is lateinit, so any method here that uses
     * it before onAttach throws.
     */
    lateinit var myContext: Context
    lateinit var settingsViewModel: SettingsViewModel
    /**
     * Set in onCreateView; they point only at the current view's containers.
     */
    lateinit var parentHorizontal: ViewGroup
    lateinit var parentFullBatteryAlarm: ViewGroup
    lateinit var parentLowBatteryAlarm: ViewGroup

    /** The screen's view while it exists; DelayedSettingsUpdate saves a full-alarm tone only then. */
    @JvmField
    var settingsAdapter: View? = null

    /** The saved language index: the language dialog preselects it and its items change it. */
    @JvmField
    var selectedLanguagePosition = 0
    /**
     * A delegated alias: reading or writing increaseVolumeSelected reads or writes
     * selectedLanguagePosition itself.
     */
    var increaseVolumeSelected by ::selectedLanguagePosition

    /** Theme index, from the view model's fields: the theme dialog preselects it and saves it. */
    @JvmField
    var selectedThemeIndex = 0
    /**
     * Alias of selectedThemeIndex, sharing its one value.
     */
    var ringToneSelected by ::selectedThemeIndex

    /** Repeat choice of the full alarm, from the view model's flow (SettingsClickHandler 9). */
    @JvmField
    var pairedSettingFirst = 0
    /**
     * Both names below are aliases of pairedSettingFirst, so a write through any of the three is
     * seen through all of them.
     */
    var repeatForLowSelected by ::pairedSettingFirst
    var selectedFullRepeatPosition by ::pairedSettingFirst

    /** Repeat choice of the low alarm, from the view model's preference (SettingsClickHandler 2). */
    @JvmField
    var pairedSettingSecond = 0
    /**
     * Aliases of pairedSettingSecond, in the same way.
     */
    var repeatForFullSelected by ::pairedSettingSecond
    var selectedLowRepeatPosition by ::pairedSettingSecond

    /** Low battery level, from the view model's alarm: the level dialog's start and its label. */
    @JvmField
    var extraIntSetting = 10
    /**
     * sliderValue writes extraIntSetting; batteryLevel only reads it.
     */
    var sliderValue by ::extraIntSetting
    val batteryLevel: Int get() = extraIntSetting

    /** Full battery level, from the view model's fieldChanges. */
    @JvmField
    var primaryIntSetting = 100

    /** Tone URI of the full alarm, from the view model's events; the full tone picker starts on it. */
    @JvmField
    var primaryTextSetting: String? = null

    /** Tone URI of the low alarm, from the view model's state; the low tone picker starts on it. */
    @JvmField
    var secondaryTextSetting: String? = null

    // Set while a list dialog is pending or open; its DialogDismissListener clears it.
    @JvmField
    var isStateDialogShowing = false
    @JvmField
    var isFlowDialogShowing = false
    @JvmField
    var isSimpleDialogShowing = false
    @JvmField
    var isViewModelDialogShowing = false
    @JvmField
    var isPreferenceDialogShowing = false
    /**
     * Aliases of the flags above; isSimpleDialogShowing has no second name.
     */
    var increaseVolumeDialogShowing by ::isStateDialogShowing
    var repeatForLowDialogShowing by ::isFlowDialogShowing
    var ringToneDialogShowing by ::isViewModelDialogShowing
    var repeatForFullDialogShowing by ::isPreferenceDialogShowing

    /** The low battery level dialog (SettingsClickHandler 4) and its view. */
    lateinit var materialAlertDialogBuilder: MaterialAlertDialogBuilder
    /**
     * One view is reused by every showing of the level dialog. A view can have only one parent, so
     * resetCustomDialog detaches it before it is set on a new dialog.
     */
    lateinit var customAlertDialogView: View

    /**
     * Only the latest permission dialog is kept, for hidePermissionDialog to dismiss.
     */
    private var permissionDialog: AlertDialog? = null
    /**
     * Kept so hideAlarmMessage can cancel the toast before it times out.
     */
    private var alarmMessage: Toast? = null

    // Audio permission (Android 13 on) for the full and low alarm's tone pickers.
    val launchActivity: ActivityResultLauncher<Array<String>> = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(), permissionResultHandler(3)
    )
    /**
     * The number passed to permissionResultHandler tells PermissionResultHandler which request
     * answered: 3 is the full alarm's audio request and 4 the low alarm's. setStorageEnabled picks
     * between them.
     */
    val requestPermissionsLauncher: ActivityResultLauncher<Array<String>> = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(), permissionResultHandler(4)
    )

    // Storage permission (Android 11 and 12) for the full and low alarm's tone pickers.
    val enableStorageLauncher: ActivityResultLauncher<Array<String>> = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(), permissionResultHandler(1)
    )
    /**
     * Kinds 1 and 2 are the full and low storage requests.
     */
    val disableStorageLauncher: ActivityResultLauncher<Array<String>> = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(), permissionResultHandler(2)
    )
    /**
     * The two legacy names return the same launcher objects as the storage launchers.
     */
    val launchActivity_LEGACY: ActivityResultLauncher<Array<String>> get() = enableStorageLauncher
    val requestPermissionsLauncherLegacy: ActivityResultLauncher<Array<String>> get() = disableStorageLauncher

    /** The notification permission that the low battery alarm switch asks for. */
    val notificationPermissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission(), permissionResultHandler(0)
    )
    /**
     * The same launcher object as notificationPermissionLauncher, not a second registration.
     */
    @JvmField
    val permissionRequester: ActivityResultLauncher<String> = notificationPermissionLauncher

    init {
        // The saved state that getDefaultViewModelCreationExtras hands on (this Fragment library
        // version does not set it up itself).
        enableSavedStateHandles()
    }

    /** PermissionResultHandler of kind, as the launcher's callback (a Boolean for 0, else a map). */
    @Suppress("UNCHECKED_CAST")
    private fun <O> permissionResultHandler(kind: Int) = PermissionResultHandler(this, kind) as ActivityResultCallback<O>

    /**
     * super.onAttach runs first, so super.getContext is set before the wrapper is made from it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        initializeComponentContext()
        if (!injected) {
            injected = true
            (generatedComponent() as SettingsCallbacks).javaClass
        }
        myContext = context
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Views inflated through this inflater get the Hilt wrapper as their context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }

    private fun initializeComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(componentManagerLock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    /**
     * Hilt's factory builds the view models it knows with their dependencies and hands any other
     * class to the default factory passed in.
     */
    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory =
        DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory())

    /**
     * What the view model factory needs to build a view model with its saved state (this Fragment
     * library version supplies none itself).
     */
    override fun getDefaultViewModelCreationExtras(): CreationExtras {
        // A new MutableCreationExtras, so nothing from the default extras is carried over.
        val extras = MutableCreationExtras()
        extras[SAVED_STATE_REGISTRY_OWNER_KEY] = this
        extras[VIEW_MODEL_STORE_OWNER_KEY] = this
        // DEFAULT_ARGS_KEY is added only when the fragment has arguments; without them the extras
        // hold just the two owner keys.
        arguments?.let { extras[DEFAULT_ARGS_KEY] = it }
        return extras
    }

    override fun getContext(): Context? {
        // Before attach, super.getContext is null, and unless the fix is disabled null is
        // returned, as a plain Fragment would. After attach, callers get the Hilt wrapper, not the
        // host.
        if (super.getContext() == null && !disableGetContextFix) {
            return null
        }
        initializeComponentContext()
        return componentContext
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned root to container
        // itself.
        val root = inflater.inflate(R.layout.fragment_settings, container, false)
        parentHorizontal = root.findViewById(R.id.parentHorizontal)
        parentFullBatteryAlarm = root.findViewById(R.id.parentFullBatteryAlarm)
        parentLowBatteryAlarm = root.findViewById(R.id.parentLowBatteryAlarm)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ViewModelProvider(this) keeps one view model per fragment, made by
        // getDefaultViewModelProviderFactory above, so it survives view recreation.
        settingsViewModel = ViewModelProvider(this).get(SettingsViewModel::class.java)
        settingsAdapter = view
        selectedLanguagePosition = AppHelper.getLanguageIndex(myContext)

        // The binders look their views up once, so each section is set up when
        // SettingsLayoutLauncher has inflated it.
        whenInflated(parentHorizontal) { setUpButtons() }
        whenInflated(parentFullBatteryAlarm) { setUpFullBatteryAlarm() }
        whenInflated(parentLowBatteryAlarm) { setUpLowBatteryAlarm() }

        val fragment = this
        val scope = viewLifecycleOwner.lifecycleScope
        // Launched after the three hooks are set, so each section's first child reaches its hook.
        // The view's lifecycle scope cancels this and every collector below when the view is
        // destroyed.
        scope.launch { SettingsLayoutLauncher(fragment) }
        // The view model's states that the dialogs read from the fields above.
        scope.launch { SettingsFlowCollector(fragment) }
        scope.launch { SettingsPreferenceCollector(fragment) }
        scope.launch { SettingsAlarmCollector(fragment) }
        scope.launch { SettingsEventCollector(fragment) }
        scope.launch { SettingsStateCollector(fragment) }
        scope.launch { SettingsViewModelCollector(fragment).run() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so that code which outlives the view sees null rather than a detached view.
        settingsAdapter = null
    }

    /** Runs setUp once, when the first view is added to parent. */
    private fun whenInflated(parent: ViewGroup, setUp: () -> Unit) {
        parent.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parentView: View?, child: View?) {
                // Removed before setUp runs, so children that setUp or the launcher adds later do
                // not run it a second time. Only direct children of parent fire this listener.
                parent.setOnHierarchyChangeListener(null)
                setUp()
            }

            override fun onChildViewRemoved(parentView: View?, child: View?) {}
        })
    }

    private fun setUpButtons() {
        val section = parentHorizontal
        // The number picks SettingsClickHandler's action: 1 theme, 5 language, 6 feedback, 7 help,
        // 10 about. The alarm sections use 0 and 9 (full) and 2, 3 and 4 (low).
        section.findViewById<View>(R.id.row_theme).setOnClickListener(SettingsClickHandler(this, 1))
        section.findViewById<View>(R.id.row_language).setOnClickListener(SettingsClickHandler(this, 5))
        section.findViewById<View>(R.id.row_feedback).setOnClickListener(SettingsClickHandler(this, 6))
        section.findViewById<View>(R.id.row_help).setOnClickListener(SettingsClickHandler(this, 7))
        section.findViewById<View>(R.id.row_about).setOnClickListener(SettingsClickHandler(this, 10))
        // The box shows the stored choice before its listener is attached.
        val autoLaunch = section.findViewById<MaterialCheckBox>(R.id.check_box_auto_launch)
        // Only ToggleState.TRUE shows the box checked; any other stored state shows it unchecked.
        autoLaunch.isChecked = AppHelper.getOpenAppSetting(myContext) == ToggleState.TRUE
        // Attached after isChecked is set, because setting isChecked calls an attached listener as
        // if the user had tapped the box.
        autoLaunch.setOnCheckedChangeListener(AutoLaunchListener(this, autoLaunch))

        // Runs in the view's lifecycle scope, so it stops with the view.
        viewLifecycleOwner.lifecycleScope.launch { ParentViewTextUpdater(this@SettingsFragment).update() }
    }

    private fun setUpFullBatteryAlarm() {
        val section = parentFullBatteryAlarm
        section.findViewById<View>(R.id.row_full_battery_sound).setOnClickListener(SettingsClickHandler(this, 0))
        section.findViewById<View>(R.id.row_full_battery_repeat).setOnClickListener(SettingsClickHandler(this, 9))
        // SettingsSwitchListener's kind picks the saved flag: 2 and 4 here and 5 below for the
        // full alarm, and 0, 3 and 1 in the low section.
        section.findViewById<CompoundButton>(R.id.check_box_full_battery_switch)
            .setOnCheckedChangeListener(SettingsSwitchListener(this, 2))
        section.findViewById<CompoundButton>(R.id.check_box_full_battery)
            .setOnCheckedChangeListener(SettingsSwitchListener(this, 4))
        val actualFullCharge = section.findViewById<MaterialCheckBox>(R.id.check_box_actual_full_charge)
        actualFullCharge.setOnCheckedChangeListener(SettingsSwitchListener(this, 5))
        // The notifications flag is saved only when the box differs from the shown state, so the
        // box's first showing does not write its default over the stored value.
        section.findViewById<CompoundButton>(R.id.checkbox_notifications).setOnCheckedChangeListener { _, checked ->
            if (checked != settingsViewModel.mCheckBoxState.value) saveNotificationFlag(checked)
        }

        val fragment = this
        val scope = viewLifecycleOwner.lifecycleScope
        // Each binder runs in its own coroutine, so one that keeps collecting does not hold up the
        // next.
        scope.launch { fullBatteryCheckBoxAndLabelBinder() }
        scope.launch { fullBatteryCheckBoxBinder() }
        scope.launch { fullBatteryLabelBinder() }
        // CheckBoxStateBinder's kind 0: the actual-full-charge flag.
        scope.launch { settingsViewModel.flagA.collect(CheckBoxStateBinder(actualFullCharge, 0)) }
        scope.launch { ObserveCheckBoxCoroutine(fragment) }
        scope.launch { ObserveTextViewCoroutine(fragment) }
    }

    private fun setUpLowBatteryAlarm() {
        val section = parentLowBatteryAlarm
        // The switch shows the stored state before its listener is attached.
        refreshAlarmLevelViews()
        // Attached after refreshAlarmLevelViews, because a listener attached first would be called
        // by that isChecked write as if the user had flipped the switch.
        section.findViewById<CompoundButton>(R.id.swc_lowBatteryAlarm)
            .setOnCheckedChangeListener(SettingsSwitchListener(this, 0))
        // Kind 4 opens the level dialog, 3 the low tone and 2 the low repeat choice.
        section.findViewById<View>(R.id.row_low_battery_level).setOnClickListener(SettingsClickHandler(this, 4))
        section.findViewById<View>(R.id.row_low_battery_sound).setOnClickListener(SettingsClickHandler(this, 3))
        section.findViewById<View>(R.id.row_low_battery_repeat).setOnClickListener(SettingsClickHandler(this, 2))
        section.findViewById<CompoundButton>(R.id.check_box_low_battery_switch)
            .setOnCheckedChangeListener(SettingsSwitchListener(this, 3))
        section.findViewById<CompoundButton>(R.id.check_box_low_battery)
            .setOnCheckedChangeListener(SettingsSwitchListener(this, 1))

        val fragment = this
        val scope = viewLifecycleOwner.lifecycleScope
        // As in the full section, each binder gets its own coroutine.
        scope.launch { lowBatteryCheckBoxAndLabelBinder() }
        scope.launch { lowBatteryCheckBoxBinder() }
        scope.launch { lowBatteryDetailBinder() }
        scope.launch { lowBatteryStatusBinder() }
        // The level label, as the level dialog's OK also writes it.
        scope.launch { BatteryLabelUpdater(fragment).run() }
    }

    /** Saves the notifications flag, which ObserveSettingsCoroutine reads back onto its box. */
    private fun saveNotificationFlag(enabled: Boolean) {
        val store = myContext.dataStore
        // Written in viewModelScope rather than the view's scope, so the edit completes even if
        // the view is destroyed right after the tap. DataStore applies the edit atomically.
        settingsViewModel.viewModelScope.launch { store.edit { it[DataStoreProvider.NOTIFICATION_FLAG_KEY] = enabled } }
    }

    // The Fragment method under the name the Java listeners call it by.
    fun X(permission: String): Boolean = shouldShowRequestPermissionRationale(permission)

    /**
     * Same result as X, under a readable name.
     */
    fun shouldShowRationale(permission: String): Boolean = shouldShowRequestPermissionRationale(permission)

    /** The repeat choices; the stored repeat value is an index into them. */
    fun repeatOptions(): Array<CharSequence> = myContext.resources.getTextArray(R.array.repeat_options)

    /**
     * Same array as repeatOptions, but getStringArray returns plain strings and drops any styling
     * the items carry.
     */
    fun getOptionLabels(): Array<String> = myContext.resources.getStringArray(R.array.repeat_options)

    /**
     * From Android 13 on, asks for the audio permission of the full (true) or the low (false)
     * alarm's tone picker; PermissionResultHandler opens the picker once it is granted.
     */
    fun setStorageEnabled(enabled: Boolean) {
        // true asks through launchActivity (kind 3, full alarm); false asks through
        // requestPermissionsLauncher (kind 4, low alarm).
        if (enabled) {
            launchActivity.launch(HomeFragment.REQUIRED_PERMISSIONS)
        } else {
            requestPermissionsLauncher.launch(HomeFragment.REQUIRED_PERMISSIONS)
        }
    }

    /** The full alarm's tone picker, once storage may be read. */
    fun onEnableStorage() = openSoundPicker()

    /** The low alarm's tone picker, once storage may be read. */
    fun onDisableStorage() = openSecondSoundPicker()

    /** Shows the tone picker for the full alarm; SettingsCallback(0) saves the pick. */
    fun openSoundPicker() = showTonePicker(primaryTextSetting, R.string.settings_full_tone_title, 0)

    /** Shows the tone picker for the low alarm; SettingsCallback(1) saves the pick. */
    fun openSecondSoundPicker() = showTonePicker(secondaryTextSetting, R.string.settings_low_tone_title, 1)

    /** The picker dialog, as HomeFragment.showSettingsDialog shows it, starting on uri. */
    private fun showTonePicker(uri: String?, titleId: Int, kind: Int) {
        try {
            val pickerSettings = SettingsKeys.buildPickerSettings(Uri.parse(uri ?: ""))
            val activity = activity
            // A fragment that is no longer attached has no activity, and then no dialog is shown.
            if (activity != null) {
                val dialog = RingtonePickerDialogFragment()
                val args = Bundle()
                args.putParcelable("settings", pickerSettings)
                args.putCharSequence("title", activity.resources.getString(titleId))
                args.putBoolean("ephemeral", true)
                dialog.arguments = args
                dialog.listener = SettingsCallback(kind, this)
                // show commits a transaction. After the activity has saved its state it throws
                // IllegalStateException, which the catch below prints.
                dialog.show(activity.supportFragmentManager, null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** A permission dialog with OK (positive) and Cancel; hidePermissionDialog closes it. */
    private fun showPermissionDialog(messageId: Int, positive: DialogInterface.OnClickListener) {
        // A null negative listener only dismisses the dialog.
        permissionDialog = MaterialAlertDialogBuilder(myContext)
            .setTitle(R.string.settings_permission_title)
            .setMessage(messageId)
            .setPositiveButton(R.string.dialog_pos_button_text, positive)
            .setNegativeButton(R.string.dialog_neg_button_text, null)
            .show()
    }

    /**
     * SettingsDialogClickListener's kind says what OK does: 9 here for the notification
     * permission, and 6 and 8 below for the full and low sound permissions.
     */
    fun showNotificationPermissionRationale() =
        showPermissionDialog(R.string.settings_notification_rationale, SettingsDialogClickListener(this, 9))

    /**
     * Same as showNotificationPermissionRationale: it shows the rationale dialog, not the system
     * page.
     */
    fun openNotificationSettings() = showNotificationPermissionRationale()

    fun showSoundPermissionRationale() =
        showPermissionDialog(R.string.settings_sound_rationale, SettingsDialogClickListener(this, 6))

    fun showSecondSoundPermissionRationale() =
        showPermissionDialog(R.string.settings_sound_rationale, SettingsDialogClickListener(this, 8))

    /** Offers the app's system settings page, where a denied permission can still be allowed. */
    fun showPermissionDeniedDialog() {
        // Uri.fromParts builds a package: uri with the app's package name, which
        // ACTION_APPLICATION_DETAILS_SETTINGS needs to open this app's page.
        permissionDialog = MaterialAlertDialogBuilder(myContext)
            .setTitle(R.string.settings_permission_title)
            .setMessage(R.string.settings_permission_denied)
            .setPositiveButton(R.string.settings_open_app_settings) { _, _ ->
                startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", myContext.packageName, null)))
            }
            .setNegativeButton(R.string.dialog_neg_button_text, null)
            .show()
    }

    fun hidePermissionDialog() {
        permissionDialog?.dismiss()
        // Cleared so that a later call does nothing.
        permissionDialog = null
    }

    /** The system page that lets the app open itself over other apps when the charger is connected. */
    fun showAutoLaunchSettings() {
        // The overlay permission page exists from Android 6 on; on older releases nothing happens.
        if (AppHelper.isAtLeastMarshmallow()) {
            startActivity(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + myContext.packageName)))
        }
    }

    /** Switches the low battery alarm on or off (its notification needs the permission). */
    fun setLowBatteryAlarmEnabled(enabled: Boolean) = applyAlarmLevel(myContext, enabled)

    /**
     * Another name for setLowBatteryAlarmEnabled.
     */
    fun setNotificationEnabled(enabled: Boolean) = setLowBatteryAlarmEnabled(enabled)

    /** Shows the stored on/off state of the low battery alarm on its switch. */
    fun refreshAlarmLevelViews() {
        // Reads the saved switch, so when called again it also shows changes made outside this
        // screen.
        parentLowBatteryAlarm.findViewById<CompoundButton>(R.id.swc_lowBatteryAlarm).isChecked =
            LowAlarmChecks.isLowEnabled(myContext)
    }

    /** Takes the level dialog's view out of the dialog it was last shown in. */
    fun resetCustomDialog() {
        // isInitialized is false until the level dialog's view has first been made, and then there
        // is nothing to remove.
        if (::customAlertDialogView.isInitialized) {
            (customAlertDialogView.parent as? ViewGroup)?.removeView(customAlertDialogView)
        }
    }

    /** Takes the low battery level from the view model again (batteryLevel reads it). */
    fun updateBatteryInfo() {
        // Takes the view model's alarm value as it is at the moment of the call; later changes
        // arrive only through another call or a collector.
        extraIntSetting = settingsViewModel.alarm.value
    }

    // Called after a repeat choice or a tone is saved. The alarms and this screen read the saved
    // value from the store as it changes, so nothing more is done here.
    fun updateAlarmFromRingingOrScheduleFragment() {}
    fun updateAlarmForLowRepeat() {}
    fun onSettingsSaved() {}
    fun onSettingsRefreshed() {}
    fun onFlagSaved() {}

    /** Shows the view model's message (SettingsLayoutLauncher hides it again). */
    fun showAlarmMessage() {
        // Kept in alarmMessage so hideAlarmMessage can cancel it; a newer call replaces the
        // reference.
        alarmMessage = Toast.makeText(myContext, settingsViewModel.message.value, Toast.LENGTH_SHORT)
        alarmMessage?.show()
    }

    fun hideAlarmMessage() {
        alarmMessage?.cancel()
        // Nulled so a second hide does nothing.
        alarmMessage = null
    }

    fun showHelp() {
        MaterialAlertDialogBuilder(myContext)
            .setTitle(R.string.settings_help)
            .setMessage(R.string.settings_help_message)
            .setPositiveButton(R.string.dialog_pos_button_text, null)
            .show()
    }

    fun showAbout() {
        MaterialAlertDialogBuilder(myContext)
            .setTitle(R.string.settings_about)
            .setMessage(R.string.settings_about_message)
            .setPositiveButton(R.string.dialog_pos_button_text, null)
            .show()
    }

    /** Lets the user send feedback to addresses by e-mail, with the device details in extraInfo. */
    fun sendEmail(addresses: Array<String>, extraInfo: String, context: Context) {
        // ACTION_SENDTO with a bare mailto uri limits the chooser to e-mail apps. The recipients
        // come from EXTRA_EMAIL, not from the uri.
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
        intent.putExtra(Intent.EXTRA_EMAIL, addresses)
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.settings_feedback_subject))
        intent.putExtra(Intent.EXTRA_TEXT, extraInfo)
        // createChooser makes the user pick the app every time.
        startActivity(Intent.createChooser(intent, context.getString(R.string.settings_feedback)))
    }

    companion object {
        /** The permission the tone pickers need on Android 11 and 12. */
        val storagePermissions = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)

        /**
         * Switches the low battery alarm on or off; MainActivity starts or stops its service on
         * the change. A new low battery level is saved with it off.
         */
        @JvmStatic
        fun applyAlarmLevel(context: Context, enabled: Boolean) {
            // apply writes in the background, while readers in this process see the new value at
            // once.
            LowAlarmChecks.prefs(context).edit().putBoolean("batteryValueLowSwitch", enabled).apply()
        }
    }
}
