package app.home.callbacks

import app.device.NetworkCallbackJob
import com.fensanix.myfullbatteryalarm.ui.home.HomeViewModel
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

suspend fun settingsFlowJob(model: HomeViewModel) {
    val flow = channelFlow<Boolean> { NetworkCallbackJob(model.networkFlowSource.context)(this) }
        .buffer()
    // A new value cancels unfinished handling of the previous one, so only the latest flag is
    // kept.
    flow.collectLatest { enabled -> enabledFlagJob(model, enabled) }
}

/**
 * settingsFlowJob as a coroutine block, under the name its launchers use. The completion belongs
 * to that launch form and is not used.
 */
class SettingsFlowJob(private val model: HomeViewModel, completion: Continuation<Unit>?) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = settingsFlowJob(model)
}
