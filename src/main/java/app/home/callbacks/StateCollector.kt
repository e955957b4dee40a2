/*
 * Routes each flow value to one view model state chosen by kind. Kind 0 takes a number, truncated
 * to Int (87.9 gives 87), into roundedLevel. Kind 1 takes a String into statusText. Any other kind
 * takes a BatteryState: its percent is rounded into sliderValue and its charging flag goes to
 * chargingState.
 */
package app.home.callbacks

import app.battery.BatteryState
import com.fensanix.myfullbatteryalarm.ui.home.HomeViewModel
import kotlinx.coroutines.flow.FlowCollector

// kind selects which view model state the collected values go to
class StateCollector(
    private val viewModel: HomeViewModel,
    private val kind: Int
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val intValue = (value as Number).toInt()
                viewModel.roundedLevel.emit(intValue)
            }
            1 -> {
                val s = value as String
                viewModel.statusText.emit(s)
            }
            else -> collectState(value as BatteryState)
        }
    }

    private suspend fun collectState(state: BatteryState) {
        val level = state.percent
        // Math.round would turn NaN into 0, so NaN is rejected instead, and the exception ends the
        // collecting flow.
        if (level.isNaN()) {
            throw IllegalArgumentException("Cannot round NaN value.")
        }
        val rounded = Math.round(level)
        viewModel.sliderValue.emit(rounded)
        viewModel.chargingState.emit(state.isCharging)
    }
}
