package app.home.callbacks

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.fensanix.myfullbatteryalarm.ui.home.HomeFragment
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

internal suspend fun HomeResumeCollector(fragment: HomeFragment) {
    val owner = fragment.viewLifecycleOwner

    // Restarted on each resume and cancelled on pause, until the view is destroyed.
    owner.repeatOnLifecycle(Lifecycle.State.RESUMED) { observeEvents(fragment) }
}

/**
 * HomeResumeCollector as a coroutine block, under the name its launchers use. The completion
 * belongs to that launch form and is not used.
 */
class HomeResumeCollector(private val fragment: HomeFragment, completion: Continuation<Unit>?) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = HomeResumeCollector(fragment)
}
