/*
 * Shows or hides the bottom navigation bar each time the navigation controller moves to a new
 * destination. The home and settings destinations get visibility 0 (View.VISIBLE), and every other
 * destination gets 8 (View.GONE), so the bar appears only on those two screens.
 */
package app.batteryalarm.coroutines;

import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.fensanix.myfullbatteryalarm.MainActivity;
import com.fensanix.myfullbatteryalarm.R;

public final class NavigationVisibilityListener implements NavController.OnDestinationChangedListener {
    public final BottomNavigationView bottomNav;

    public NavigationVisibilityListener(BottomNavigationView bottomNavigationView) {
        this.bottomNav = bottomNavigationView;
    }

    @Override
    public final void onDestinationChanged(NavController navController, NavDestination navDestination, Bundle arguments) {
        boolean wasStarted = MainActivity.wasStarted;
        BottomNavigationView bottomNavigationView = this.bottomNav;
        h5.h_2.e("<anonymous parameter 0>", navController);
        h5.h_2.e("destination", navDestination);
        // Destinations are matched by resource id, so any other screen that should keep the bar
        // needs its own case here, or the bar is hidden on it.
        switch (navDestination.getId()) {
            case R.id.navigation_home:
                bottomNavigationView.setVisibility(0);
                return;
            case R.id.navigation_settings:
                bottomNavigationView.setVisibility(0);
                return;
            default:
                bottomNavigationView.setVisibility(8);
                return;
        }
    }
}
