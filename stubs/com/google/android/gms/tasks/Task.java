package com.google.android.gms.tasks;

import androidx.annotation.NonNull;

/**
 * Stand-in for the Play services Task API (the result type of the Play in-app update and Firebase
 * Messaging stand-ins), which otherwise comes from Google's Play services libraries. Every task is
 * already complete when it is handed out (see {@link Tasks}), so a listener runs at once on the
 * thread that adds it.
 */
public abstract class Task<TResult> {
    Task() {
    }

    /** Runs the listener at once if the task succeeded; a failed task never calls it. */
    @NonNull
    public abstract Task<TResult> addOnSuccessListener(@NonNull OnSuccessListener<? super TResult> listener);
}
