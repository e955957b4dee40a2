/*
 * Back handler registered enabled, so it always takes the back press: it pops the navigation
 * stack, and finishes the activity when nothing is left to pop.
 */
package fragments;

import androidx.activity.OnBackPressedCallback;

import com.fensanix.myfullbatteryalarm.MainActivity;

/**
 * MainActivity's back handling: back returns to the previous screen of the navigation graph, and
 * on the first screen it finishes the activity.
 */
public final class BackPressCallback extends OnBackPressedCallback {
    public final MainActivity activity;

    public BackPressCallback(MainActivity activity) {
        super(true);
        this.activity = activity;
    }

    @Override
    public void handleOnBackPressed() {
        if (!activity.navController.popBackStack()) {
            activity.finish();
        }
    }
}
