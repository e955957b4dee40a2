package app.home.callbacks

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.slider.Slider
import com.fensanix.myfullbatteryalarm.R
import com.fensanix.myfullbatteryalarm.ui.home.HomeFragment
import lowalarm.LowAlarmChecks as PrefUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.sessions.SettingsKeys as PrefsProvider
import helper.AppHelper
import watchlist.PackageWatchList
import kotlin.coroutines.Continuation

/**
 * Waits 500 ms, then reruns the whole block each time the fragment reaches STARTED. Listeners and
 * view lookups are applied again after every restart.
 */
suspend fun delayedSetup(fragment: HomeFragment) {
    delay(500)
    fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
        // Registration failures are ignored so the rest of the view setup still runs.
        try {
            PrefsProvider.defaultPrefs(fragment.myContext).registerOnSharedPreferenceChangeListener(fragment)
            PrefUtils.sharedPrefs(fragment.myContext).registerOnSharedPreferenceChangeListener(fragment)
        }catch (_: Exception){}
        val contentView = fragment.binding!!.root
        fragment.titleView = contentView.findViewById<TextView>(R.id.batteryPercentLabel)
        fragment.percentLabel = contentView.findViewById<TextView>(R.id.percentLabel)
        fragment.warningView = contentView.findViewById<TextView>(R.id.warningTv)
        fragment.actionButton = contentView.findViewById<MaterialButton>(R.id.saveBtn)
        fragment.slider = contentView.findViewById<Slider>(R.id.slider)
        val sliderDelay2 = contentView.findViewById<ConstraintLayout>(R.id.sliderDelayView)
        sliderDelay2.setOnClickListener(HomeClickListener(fragment, 2))
        // Launched in this STARTED block, so a stop cancels it and the next start launches it anew.
        launch {
            // Battery state is collected only while the view is RESUMED.
            fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                observeBatteryState(fragment)
            }
        }
        // A second 500 ms pause comes before the slider is read. If roundValue gives 80, the label
        // reads "<enable_charge_level> 80%".
        delay(500)
        // Extension to setup the slider value
        val slider = fragment.slider
        val percentageText =  AppHelper.roundValue(slider!!.value).toString()
        val text = "${fragment.myContext.resources.getString(R.string.enable_charge_level)} $percentageText%"
        fragment.percentLabel?.text = text

        // The slider is the same view on every start, so the listener of the last start goes first.
        fragment.slider!!.clearOnChangeListeners()
        fragment.slider!!.addOnChangeListener(HomeSliderListener(fragment, 0))
        fragment.actionButton!!.setOnClickListener(HomeClickListener(fragment, 1))
        // When pendingState is false the watch-list check runs. Otherwise the battery optimization
        // dialog shows unless key_DontShowDialogAgain is stored as true.
        if(!fragment.pendingState) {
            val watchList = PackageWatchList.instance
            val packageManager = fragment.myContext.packageManager
            // Check if any installed app is on the watch list
            val isWatchedAppInstalled = try {
                packageManager.getInstalledApplications(0).any { watchList.packageNames.contains(it.packageName) }
            } catch (_: Exception) { false }
            if (isWatchedAppInstalled) {
                if (!fragment.contextAttached) {
                    // The flag is set before showing, so the risk dialog appears at most once even
                    // though this block repeats on every STARTED.
                    fragment.contextAttached = true // Ensures it runs once
                    val builder = MaterialAlertDialogBuilder(fragment.requireContext())
                    builder.setTitle(fragment.myContext.resources.getString(R.string.possible_risk))
                    builder.setMessage(fragment.myContext.getString(R.string.dont_profile_my_battery))
                    builder.setPositiveButton(fragment.myContext.resources.getString(R.string.uninstall), HomeDialogClickListener(fragment, 1))
                    builder.setNegativeButton(fragment.myContext.resources.getString(R.string.cancel), HomeDialogClickListener(fragment, 2))
                    builder.setOnDismissListener(HomeDismissListener(fragment, 0))
                    builder.show()
                }
            } else { fragment.scheduleOverlayCheck() }
        } else if (!HomeFragment.isBatteryOptimizationIgnored(fragment.myContext) && AppHelper.isAndroid11()) {
            val dontShowAgain = AppHelper.sharedPrefs(fragment.myContext).getBoolean("key_DontShowDialogAgain",false)
            if (!dontShowAgain){ fragment.showBatteryOptimizationDialog() }
        }
        val sliderDelayView = fragment.binding!!.root.findViewById<ConstraintLayout>(R.id.startDelayView)
        // startDelayView uses clickId 0, while sliderDelayView above uses 2.
        sliderDelayView.setOnClickListener(HomeClickListener(fragment, 0))
    }
}

/**
 * The home screen's start-up block (HomeInitSuspendLambda): the button state, the AU_TO_START_KEY
 * flag and the collectors that show the view model's states.
 */
private suspend fun observeBatteryState(fragment: HomeFragment) = coroutineScope {
    (HomeInitSuspendLambda(fragment, null) as suspend CoroutineScope.() -> Unit).invoke(this)
}

/**
 * delayedSetup as a coroutine block, under the name its launchers use. The completion belongs to
 * that launch form and is not used.
 */
class DelayedSetupCoroutine(private val fragment: HomeFragment, completion: Continuation<Unit>?) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = delayedSetup(fragment)
}
