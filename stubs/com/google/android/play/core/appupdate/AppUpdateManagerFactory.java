package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Play in-app update library's entry point, which needs the Play Store: the
 * update check reports no update (UPDATE_NOT_AVAILABLE, install status UNKNOWN) unless a test sets
 * {@link #testUpdateInfo}.
 */
public final class AppUpdateManagerFactory {
    /** Test hook: the update the stand-in Play Store offers; null means no update. */
    public static volatile AppUpdateInfo testUpdateInfo;

    private AppUpdateManagerFactory() {
    }

    @NonNull
    public static AppUpdateManager create(@NonNull Context context) {
        return new StandInManager();
    }

    private static final class StandInManager implements AppUpdateManager {
        private final List<InstallStateUpdatedListener> listeners = new ArrayList<>();

        @NonNull
        @Override
        public Task<AppUpdateInfo> getAppUpdateInfo() {
            AppUpdateInfo offered = testUpdateInfo;
            AppUpdateInfo info = offered == null
                    ? new AppUpdateInfo(0, UpdateAvailability.UPDATE_NOT_AVAILABLE, InstallStatus.UNKNOWN)
                    : new AppUpdateInfo(offered.availableVersionCode(), offered.updateAvailability(),
                            offered.installStatus());
            return Tasks.forResult(info);
        }

        @Override
        public synchronized void registerListener(@NonNull InstallStateUpdatedListener listener) {
            listeners.add(listener);
        }

        @Override
        public synchronized void unregisterListener(@NonNull InstallStateUpdatedListener listener) {
            listeners.remove(listener);
        }

        @NonNull
        @Override
        public Task<Void> completeUpdate() {
            AppUpdateInfo offered = testUpdateInfo;
            if (offered != null && offered.installStatus() == InstallStatus.DOWNLOADED) {
                List<InstallStateUpdatedListener> current;
                synchronized (this) {
                    current = new ArrayList<>(listeners);
                }
                for (InstallStateUpdatedListener listener : current) {
                    // Listeners run on the caller's thread and the app keeps running; the
                    // library's completeUpdate installs the update and restarts the app.
                    listener.onStateUpdate(new InstallState(InstallStatus.INSTALLED));
                }
            }
            return Tasks.forResult(null);
        }

        @Override
        public boolean startUpdateFlowForResult(@NonNull AppUpdateInfo appUpdateInfo, int appUpdateType,
                @NonNull Activity activity, int requestCode) {
            if (appUpdateInfo.used || !appUpdateInfo.isUpdateTypeAllowed(appUpdateType)) {
                return false;
            }
            // No download starts, so listeners get no DOWNLOADING or DOWNLOADED states, unlike the
            // library's flexible flow.
            appUpdateInfo.used = true;
            return true;
        }
    }
}
