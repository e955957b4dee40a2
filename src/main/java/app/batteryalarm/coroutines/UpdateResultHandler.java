/*
 * Decides what to do with the app update information that the Play update manager returns for
 * MainActivity. If a flexible update is available for a version higher than the request code, it
 * records that version on the activity and starts the flexible update flow. Otherwise, if an
 * update has already been downloaded, it shows the activity's update snackbar.
 */
package app.batteryalarm.coroutines;

import android.app.PendingIntent;

import com.fensanix.myfullbatteryalarm.MainActivity;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class UpdateResultHandler extends Lambda implements Function1, OnSuccessListener<AppUpdateInfo> {
    public final MainActivity activity;
    public final int requestCode;

    public UpdateResultHandler(int i, MainActivity activity) {
        super(1);
        this.requestCode = i;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        AppUpdateInfo appUpdateResult = (AppUpdateInfo) obj;
        boolean isUpdateAvailable = appUpdateResult.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE;
        MainActivity mainActivity = this.activity;
        if (isUpdateAvailable) {
            if (appUpdateResult.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                int availableVersionCode = appUpdateResult.availableVersionCode();
                // Example: a request code of 40 with available version 42 stores 42 and starts the
                // flow. An available version of 40 or lower does nothing and returns without
                // reaching the downloaded check.
                if (this.requestCode < availableVersionCode) {
                    mainActivity.updateRequestCode = availableVersionCode;
                    try {
                        h5.h_2.b(mainActivity.appUpdateManager);
                        mainActivity.appUpdateManager.startUpdateFlowForResult(appUpdateResult, AppUpdateType.FLEXIBLE, mainActivity, 161616);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
                return V4.j.a;
            }
        }
        // Reached when no update is available or a flexible update is not allowed, so an update
        // downloaded earlier can still bring up the snackbar.
        if (appUpdateResult.installStatus() == InstallStatus.DOWNLOADED) {
            MainActivity.showUpdateSnackbar(mainActivity);
        }
        return V4.j.a;
    }

    /** The same check as the update-info task's success listener. */
    @Override
    public final void onSuccess(AppUpdateInfo appUpdateInfo) {
        invoke(appUpdateInfo);
    }
}
