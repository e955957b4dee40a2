package com.google.android.play.core.appupdate;

import com.google.android.play.core.install.model.UpdateAvailability;

/**
 * Stand-in for the Play in-app update library's update check result (see AppUpdateManager). The
 * public constructor exists for the test hook {@link AppUpdateManagerFactory#testUpdateInfo}.
 */
public class AppUpdateInfo {
    private final int availableVersionCode;
    private final int updateAvailability;
    private final int installStatus;
    /** An update flow may be started once per info. */
    boolean used;

    /**
     * @param updateAvailability one of {@link UpdateAvailability}
     * @param installStatus one of {@link com.google.android.play.core.install.model.InstallStatus}
     */
    public AppUpdateInfo(int availableVersionCode, int updateAvailability, int installStatus) {
        this.availableVersionCode = availableVersionCode;
        this.updateAvailability = updateAvailability;
        this.installStatus = installStatus;
    }

    public int availableVersionCode() {
        return availableVersionCode;
    }

    public int updateAvailability() {
        return updateAvailability;
    }

    public int installStatus() {
        return installStatus;
    }

    /** Both update types are allowed exactly when an update is available. */
    public boolean isUpdateTypeAllowed(int appUpdateType) {
        // appUpdateType is ignored here; the library answers for each type, so one type can be
        // allowed while the other is not.
        return updateAvailability == UpdateAvailability.UPDATE_AVAILABLE;
    }
}
