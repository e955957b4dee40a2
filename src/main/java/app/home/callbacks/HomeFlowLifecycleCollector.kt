package app.home.callbacks

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.fensanix.myfullbatteryalarm.ui.home.HomeFragment
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

internal suspend fun HomeFlowLifecycleCollector(fragment: HomeFragment) {
    val owner = fragment.viewLifecycleOwner

    // Collection stops on pause, and a new one starts on the next resume.
    owner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        fragment.homeViewModel.flow.collect(HomeStateUpdater(fragment, 3))
    }
}

/**
 * HomeFlowLifecycleCollector as a coroutine block, under the name its launchers use. The
 * completion belongs to that launch form and is not used.
 */
class HomeFlowLifecycleCollector(
    private val fragment: HomeFragment,
    completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = HomeFlowLifecycleCollector(fragment)
}
