/*
 * Saves a battery limit position into the data store of the view model's settings context, as a
 * suspend job.
 */
package app.home.callbacks

import app.sessions.write
import app.sessions.DataStoreProvider
import app.sessions.SaveBatteryValueSetting
import com.fensanix.myfullbatteryalarm.ui.home.HomeViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Suspends until the write returns; the position is stored as given, with no range check here.
 */
suspend fun saveLimitJob(model: HomeViewModel, position: Int) {
    val settings = model.settings
    // The position is stored through SaveBatteryValueSetting in the settings context's data store.
    DataStoreProvider.get(settings.context).write(SaveBatteryValueSetting(position, null))
}

/**
 * saveLimitJob as a coroutine block, under the name its launchers use. The completion belongs to
 * that launch form and is not used.
 */
class SaveLimitJob(
    private val model: HomeViewModel,
    private val position: Int,
    completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {

    /**
     * The scope is ignored; the job ends when the write does.
     */
    override suspend fun invoke(scope: CoroutineScope) = saveLimitJob(model, position)
}
