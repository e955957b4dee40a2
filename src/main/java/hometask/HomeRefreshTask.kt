/*
 * Runnable that takes the first element of a pick list and starts two view-model coroutines, one
 * storing the uri text and one the title. It then asks the home fragment to redraw.
 */
package hometask

import androidx.lifecycle.viewModelScope
import app.home.callbacks.namedActionJob
import app.home.callbacks.namedAltActionJob
import app.ringtone2.PickedRingtone
import com.fensanix.myfullbatteryalarm.ui.home.HomeFragment
import kotlinx.coroutines.launch

/**
 * Saves the sound picked from the home screen as the full-battery alarm's sound: its uri, then its
 * title, each in a launch of its own on the home view model; then refreshes the home screen. An
 * empty pick changes nothing.
 */
class HomeRefreshTask(
    private val fragment: HomeFragment,
    private val kind: Int,
    private val list: ArrayList<*>
) : Runnable {

    override fun run() {
        // Only the first element counts. An empty list, or a first element of another type,
        // returns before anything is saved or redrawn.
        val picked = list.firstOrNull() as? PickedRingtone ?: return
        val model = fragment.homeViewModel
        model.viewModelScope.launch {
            namedActionJob(model, picked.uri.toString())
        }
        model.viewModelScope.launch {
            namedAltActionJob(model, picked.title)
        }
        fragment.refreshMainScreen()
    }
}
