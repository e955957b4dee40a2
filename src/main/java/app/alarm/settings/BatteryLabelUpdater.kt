package app.alarm.settings

import android.widget.TextView
import com.fensanix.myfullbatteryalarm.R
import com.fensanix.myfullbatteryalarm.ui.settings.SettingsFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation

/**
 * Reads fragment state through SettingsFragment, so it must run where that fragment's views and
 * context are available.
 */
class BatteryLabelUpdater(
    private val fragment: SettingsFragment
) : suspend (CoroutineScope) -> Unit {
    /** The form SliderDialogClickListener launches: `new BatteryLabelUpdater(fragment, null)`. */
    constructor(
        fragment: SettingsFragment,
        @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?
    ) : this(fragment)

    override suspend fun invoke(scope: CoroutineScope) = run()

    // Refreshes the battery level, waits briefly, then shows it in the low battery alarm row.
    suspend fun run() = with(fragment) {
        updateBatteryInfo()
        // batteryLevel is read only after this pause, so the label shows the value held 500 ms
        // after the refresh.
        delay(500)

        val batteryAlarmTextView =
            parentLowBatteryAlarm.findViewById<TextView>(R.id.textSubtitleSetting)

        val resLabel = myContext.resources.getString(R.string.setting_battery_alarm)
        // Keeps a trailing space, e.g. label plus 80 gives "<label> 80% ".
        batteryAlarmTextView.text = "$resLabel $batteryLevel% "
    }
}
