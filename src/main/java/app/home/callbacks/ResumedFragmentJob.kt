package app.home.callbacks

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.fensanix.myfullbatteryalarm.ui.home.HomeFragment
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

suspend fun resumedFragmentJob(fragment: HomeFragment) {
    // The block restarts each time the view lifecycle reaches RESUMED and is cancelled when it
    // drops below.
    fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        HomeSecondFlowCollector(fragment)
    }
}

/**
 * resumedFragmentJob as a coroutine block, under the name its launchers use. The completion
 * belongs to that launch form and is not used.
 */
class ResumedFragmentJob(private val fragment: HomeFragment, completion: Continuation<Unit>?) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = resumedFragmentJob(fragment)
}
