package com.google.android.play.core.install.model;

/** Stand-in for the Play in-app update library's update availability values (see AppUpdateManager). */
public @interface UpdateAvailability {
    /**
     * The library also defines UNKNOWN as 0 and DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS as 3.
     */
    int UPDATE_NOT_AVAILABLE = 1;
    int UPDATE_AVAILABLE = 2;
}
