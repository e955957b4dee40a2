/*
 * Suspend block that turns battery broadcasts into a flow. It copies each state's raw fields into
 * the statistics view model's holders, one assignment per field.
 */
package statistics

import app.battery.BatteryState
import app.device.BatteryReceiverJob
import android.content.Context
import com.fensanix.myfullbatteryalarm.ui.battery_statistics.StatisticsViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.channelFlow

/**
 * Fills the statistics screen's battery values from each battery broadcast (the current one first,
 * as it is sticky), as app.battery.BatteryState holds them, until the view model's scope ends.
 * StatisticsFragment launches it as a coroutine block; the completion belongs to that launch form
 * and is not used.
 */
class BatteryStatsLoader(
    private val context: Context,
    private val viewModel: StatisticsViewModel,
    completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The receiver job runs inside the channelFlow's producer scope and sends states into it.
        // collect suspends for as long as the flow lasts, so this call returns only when the flow
        // ends or the coroutine is cancelled.
        channelFlow<BatteryState> { BatteryReceiverJob(context)(this) }.collect { state ->
            viewModel.present.value = state.present
            viewModel.technology.value = state.technology
            viewModel.plugged.value = state.plugged
            viewModel.scale.value = state.scale
            viewModel.percent.value = state.percent
            viewModel.health.value = state.health
            viewModel.status.value = state.status
            viewModel.level.value = state.level
            // Voltage and temperature are stored as received; StatisticsLoader makes the volt and
            // degree texts from the same fields.
            viewModel.voltage.value = state.voltageMv
            viewModel.temperature.value = state.temperatureCdeg
            viewModel.isCharging.value = state.isCharging
            viewModel.isUsb.value = state.isUsb
            viewModel.isAc.value = state.isAc
        }
    }
}
