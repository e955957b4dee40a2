package com.google.android.play.core.appupdate;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.install.InstallStateUpdatedListener;

/**
 * Stand-in for the Play in-app update manager, which needs the Play Store (see
 * AppUpdateManagerFactory for its behaviour and test hook).
 */
public interface AppUpdateManager {
    /** A finished task with the current update info: no update unless a test has set one. */
    @NonNull
    Task<AppUpdateInfo> getAppUpdateInfo();

    void registerListener(@NonNull InstallStateUpdatedListener listener);

    void unregisterListener(@NonNull InstallStateUpdatedListener listener);

    /** Installs a downloaded update: listeners are told INSTALLED if the test update is DOWNLOADED. */
    @NonNull
    Task<Void> completeUpdate();

    /**
     * Returns true (and marks the info used) if the info allows the type and was not used before;
     * no Play Store screen opens, so no activity result follows.
     */
    boolean startUpdateFlowForResult(@NonNull AppUpdateInfo appUpdateInfo, int appUpdateType,
            @NonNull Activity activity, int requestCode);
}
