package app.home.callbacks

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import com.fensanix.myfullbatteryalarm.ui.home.HomeFragment
import kotlin.coroutines.Continuation

suspend fun createdFragmentJob(fragment: HomeFragment) {
    // This uses the fragment's own lifecycle, not the view's, so it outlives view recreation.
    fragment.repeatOnLifecycle(Lifecycle.State.CREATED) {
        (HomeViewSetupLambda(fragment, null) as suspend CoroutineScope.() -> Unit).invoke(this)
    }
}

/**
 * createdFragmentJob as a coroutine block, under the name its launchers use. The completion
 * belongs to that launch form and is not used.
 */
class CreatedFragmentJob(private val fragment: HomeFragment, completion: Continuation<Unit>?) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = createdFragmentJob(fragment)
}
