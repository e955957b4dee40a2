package app.home.callbacks

import app.battery.BatteryState
import app.device.BatteryReceiverJob
import com.fensanix.myfullbatteryalarm.ui.home.HomeViewModel
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.channelFlow

suspend fun channelFlowJob(model: HomeViewModel) {
    val flow = channelFlow<BatteryState> { BatteryReceiverJob(model.batteryFlowSource.context) }
        .buffer()
    // Kind 2 treats values as BatteryState. A NaN level throws and ends collection.
    flow.collect(StateCollector(model, 2))
}
