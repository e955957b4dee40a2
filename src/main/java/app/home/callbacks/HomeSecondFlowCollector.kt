/*
 * Collects homeViewModel.secondFlow, handing each emitted value to HomeStateUpdater(fragment, 4).
 */
package app.home.callbacks

import com.fensanix.myfullbatteryalarm.ui.home.HomeFragment

internal suspend fun HomeSecondFlowCollector(fragment: HomeFragment) {
    fragment.homeViewModel.secondFlow.collect(HomeStateUpdater(fragment, 4))
}
