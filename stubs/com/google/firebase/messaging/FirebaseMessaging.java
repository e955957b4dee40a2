package com.google.firebase.messaging;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;

/**
 * Stand-in for Firebase Cloud Messaging, which needs Google's servers: there is no registration,
 * so the token task is already finished without a token (it has failed, and success listeners are
 * never called).
 */
public final class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    /** The context of the library's connectivity receiver (DispatchReceiver kind 12); none here. */
    public Context b;

    private FirebaseMessaging() {
    }

    @NonNull
    public static FirebaseMessaging getInstance() {
        // This always returns here; the library's getInstance throws IllegalStateException when
        // the default FirebaseApp is not initialised.
        return INSTANCE;
    }

    @NonNull
    public Task<String> getToken() {
        return Tasks.forException(new IOException("No messaging service in this build"));
    }

    /**
     * The library's "sync after a delay" call from its connectivity receiver (DispatchReceiver
     * kind 12, which the app never reaches); there is nothing to sync here.
     */
    public static void b(com.google.android.gms.internal.ads.ye syncTask, long delaySeconds) {
    }
}
