/*
 * Feeds each event state from the home view model to a HomeStateUpdater, printing any exception
 * instead of rethrowing it.
 */
package app.home.callbacks

import com.fensanix.myfullbatteryalarm.ui.home.HomeFragment

suspend fun observeEvents(fragment: HomeFragment) {
    try {
        fragment.homeViewModel.eventState.collect(HomeStateUpdater(fragment,2))
    } catch (e: Exception) { e.printStackTrace() }
}
