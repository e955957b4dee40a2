package com.google.android.play.core.install;

import androidx.annotation.NonNull;

/** Stand-in for the Play in-app update library's install progress callback (see AppUpdateManager). */
public interface InstallStateUpdatedListener {
    void onStateUpdate(@NonNull InstallState state);
}
