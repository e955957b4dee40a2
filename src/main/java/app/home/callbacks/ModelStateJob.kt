package app.home.callbacks

import app.sessions.SettingsKeys
import com.fensanix.myfullbatteryalarm.ui.home.HomeViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

suspend fun modelStateJob(model: HomeViewModel) {
    val flow = SettingsKeys.buildFullBatteryState(model.settings)
    // Kind 0 sends each value to roundedLevel. The call suspends until the flow completes.
    flow.collect(StateCollector(model, 0))
}

/**
 * modelStateJob as a coroutine block, under the name its launchers use. The completion belongs to
 * that launch form and is not used.
 */
class ModelStateJob(private val model: HomeViewModel, completion: Continuation<Unit>?) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = modelStateJob(model)
}
