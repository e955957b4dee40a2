package com.google.android.play.core.install.model;

/** Stand-in for the Play in-app update library's install status values (see AppUpdateManager). */
public @interface InstallStatus {
    /**
     * Only three statuses are defined here; the library has more, such as DOWNLOADING (2) and
     * FAILED (5).
     */
    int UNKNOWN = 0;
    int INSTALLED = 4;
    int DOWNLOADED = 11;
}
