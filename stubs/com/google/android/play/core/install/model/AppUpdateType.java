package com.google.android.play.core.install.model;

/** Stand-in for the Play in-app update library's update types (see AppUpdateManager). */
public @interface AppUpdateType {
    /**
     * Only FLEXIBLE is defined here; the library also defines IMMEDIATE as 1.
     */
    int FLEXIBLE = 0;
}
