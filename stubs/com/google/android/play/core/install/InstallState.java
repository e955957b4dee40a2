package com.google.android.play.core.install;

/**
 * Stand-in for the Play in-app update library's install progress report (see
 * com.google.android.play.core.appupdate.AppUpdateManager); it carries the install status only.
 */
public class InstallState {
    private final int installStatus;

    public InstallState(int installStatus) {
        this.installStatus = installStatus;
    }

    /** One of {@link com.google.android.play.core.install.model.InstallStatus}. */
    public int installStatus() {
        return installStatus;
    }
}
