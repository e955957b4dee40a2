/*
 * Watches the install state of an in-app update for MainActivity. Status 11 shows the activity's
 * update snackbar. Status 4 makes the listener unregister itself from the activity's update
 * manager, after which it receives no more states. Every other status is ignored.
 */
package app.batteryalarm.coroutines;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.fensanix.myfullbatteryalarm.MainActivity;

public final class InstallStateListener implements InstallStateUpdatedListener {
    public final MainActivity activity;

    public InstallStateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStateUpdate(InstallState installState) {
        int i = installState.installStatus();
        if (i == 11) {
            MainActivity.showUpdateSnackbar(this.activity);
            return;
        }
        if (i == 4) {
            AppUpdateManager appUpdateManager = this.activity.appUpdateManager;
            if (appUpdateManager != null) {
                // Unregistering is done while holding the manager's lock; a null manager skips the
                // call.
                synchronized (appUpdateManager) {
                    appUpdateManager.unregisterListener(this);
                }
            }
        }
    }
}
