package app.home.callbacks

import app.sessions.SettingsKeys
import com.fensanix.myfullbatteryalarm.ui.home.HomeViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

suspend fun altModelStateJob(model: HomeViewModel) {
    val flow = SettingsKeys.buildFullToneTitleState(model.settings)
    // Kind 1 sends each value to statusText. A non-String value throws.
    flow.collect(StateCollector(model, 1))
}

/**
 * altModelStateJob as a coroutine block, under the name its launchers use. The completion belongs
 * to that launch form and is not used.
 */
class AltModelStateJob(private val model: HomeViewModel, completion: Continuation<Unit>?) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = altModelStateJob(model)
}
