/*
 * Click listener that holds its MainActivity; a click asks that activity's update manager to
 * finish installing.
 */
package app.batteryalarm.coroutines;

import android.view.View;

import com.fensanix.myfullbatteryalarm.MainActivity;
import com.google.android.play.core.appupdate.AppUpdateManager;

/** The "Install" action of the update-downloaded snackbar: it installs the downloaded update. */
public final class InstallClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public InstallClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AppUpdateManager appUpdateManager = this.activity.appUpdateManager;
        // The activity's field can be null; then the click does nothing and no install starts.
        if (appUpdateManager != null) {
            appUpdateManager.completeUpdate();
        }
    }
}
