package app.home.callbacks

import app.battery.BatteryState
import app.device.BatteryReceiverJob
import com.fensanix.myfullbatteryalarm.ui.home.HomeViewModel
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.channelFlow
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

suspend fun channelFlowJob(model: HomeViewModel) {
    val flow = channelFlow<BatteryState> { BatteryReceiverJob(model.batteryFlowSource.context)(this) }
        .buffer()
    // Kind 2 treats values as BatteryState. A NaN level throws and ends collection.
    flow.collect(StateCollector(model, 2))
}

/**
 * channelFlowJob as a coroutine block, under the name its launchers use. The completion belongs to
 * that launch form and is not used.
 */
class ChannelFlowJob(private val model: HomeViewModel, completion: Continuation<Unit>?) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = channelFlowJob(model)
}
