/*
 * Suspend block that handles each battery state from the broadcast flow. It reads BatteryManager's
 * capacity, charge counter and currents, and turns those and the state's health, status, source,
 * voltage and temperature into text for the statistics view model. The properties are read only
 * when a broadcast arrives, so the current readings change at the pace of the broadcasts. Texts
 * use the context's string resources and the default locale.
 */
package statistics

import app.battery.BatteryState
import app.device.BatteryReceiverJob
import android.content.Context
import android.os.BatteryManager
import com.fensanix.myfullbatteryalarm.R
import com.fensanix.myfullbatteryalarm.ui.battery_statistics.StatisticsViewModel
import java.util.Locale
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.channelFlow

/**
 * Fills the statistics screen's capacity and texts on each battery broadcast (the current one
 * first, as it is sticky): health, status and power source in words, voltage and temperature in
 * units, and the charge and currents that BatteryManager reports ("Unknown" where the device
 * reports none). StatisticsFragment launches it as a coroutine block; the completion belongs to
 * that launch form and is not used.
 */
class StatisticsLoader(
    private val context: Context,
    private val viewModel: StatisticsViewModel,
    completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The battery service is looked up once and reused for every broadcast.
        val manager = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
        channelFlow<BatteryState> { BatteryReceiverJob(context)(this) }.collect { state ->
            val capacity = manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
            // Int.MIN_VALUE is taken as no reading; the capacity then keeps its last value rather
            // than showing it.
            if (capacity != Int.MIN_VALUE) {
                viewModel.capacity.value = capacity
            }
            // milli divides by 1000 in integers, cutting toward zero: 2,500,000 gives "2500 mAh",
            // and a current of -1,234,567 gives "-1234 mA".
            viewModel.chargeCounterText.value =
                milli(manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER), "mAh")
            viewModel.currentNowText.value =
                milli(manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW), "mA")
            viewModel.currentAverageText.value =
                milli(manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_AVERAGE), "mA")
            // Each code becomes a string resource id first; codes that the mappings below don't
            // name fall back to a generic text.
            viewModel.healthText.value = context.getString(healthName(state.health))
            viewModel.statusText.value = context.getString(statusName(state.status))
            viewModel.pluggedText.value = context.getString(pluggedName(state.plugged))
            // Millivolts to volts with two decimals: 4123 gives "4.12 V", written with the default
            // locale's decimal separator.
            viewModel.voltageText.value = String.format(Locale.getDefault(), "%.2f V", state.voltageMv / 1000f)
            // Tenths of a degree to one decimal: 305 gives 30.5 degrees.
            viewModel.temperatureText.value =
                String.format(Locale.getDefault(), "%.1f \u2103", state.temperatureCdeg / 10f)
        }
    }

    /** A micro-unit reading in milli-units, or "Unknown" when the device has none. */
    private fun milli(micro: Int, unit: String): String =
        if (micro == Int.MIN_VALUE) context.getString(R.string.statistics_unknown) else "${micro / 1000} $unit"

    /**
     * BATTERY_HEALTH_UNKNOWN and any code not listed here show the unknown text.
     */
    private fun healthName(health: Int) = when (health) {
        BatteryManager.BATTERY_HEALTH_GOOD -> R.string.statistics_health_good
        BatteryManager.BATTERY_HEALTH_OVERHEAT -> R.string.statistics_health_overheat
        BatteryManager.BATTERY_HEALTH_DEAD -> R.string.statistics_health_dead
        BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE -> R.string.statistics_health_over_voltage
        BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE -> R.string.battery_health_unspecified_failure
        BatteryManager.BATTERY_HEALTH_COLD -> R.string.statistics_health_cold
        else -> R.string.statistics_unknown
    }

    /**
     * BATTERY_STATUS_UNKNOWN and unlisted codes show the unknown text.
     */
    private fun statusName(status: Int) = when (status) {
        BatteryManager.BATTERY_STATUS_CHARGING -> R.string.statistics_status_charging
        BatteryManager.BATTERY_STATUS_DISCHARGING -> R.string.statistics_status_discharging
        BatteryManager.BATTERY_STATUS_NOT_CHARGING -> R.string.statistics_status_not_charging
        BatteryManager.BATTERY_STATUS_FULL -> R.string.statistics_status_full
        else -> R.string.statistics_unknown
    }

    /**
     * 0, meaning not plugged, and any value not listed here show the not-plugged text.
     */
    private fun pluggedName(plugged: Int) = when (plugged) {
        BatteryManager.BATTERY_PLUGGED_AC -> R.string.statistics_plugged_ac
        BatteryManager.BATTERY_PLUGGED_USB -> R.string.statistics_plugged_usb
        BatteryManager.BATTERY_PLUGGED_WIRELESS -> R.string.statistics_plugged_wireless
        else -> R.string.statistics_plugged_none
    }
}
