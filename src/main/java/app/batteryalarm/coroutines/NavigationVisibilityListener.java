package app.batteryalarm.coroutines;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.fensanix.myfullbatteryalarm.MainActivity;
import com.fensanix.myfullbatteryalarm.R;

public final class NavigationVisibilityListener implements v0.k_2 {
    public final BottomNavigationView bottomNav;

    public NavigationVisibilityListener(BottomNavigationView bottomNavigationView) {
        this.bottomNav = bottomNavigationView;
    }

    @Override
    public final void a(v0.y_2 navController, v0.u_2 navDestination) {
        boolean wasStarted = MainActivity.wasStarted;
        BottomNavigationView bottomNavigationView = this.bottomNav;
        h5.h_2.e("<anonymous parameter 0>", navController);
        h5.h_2.e("destination", navDestination);
        switch (navDestination.C) {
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
