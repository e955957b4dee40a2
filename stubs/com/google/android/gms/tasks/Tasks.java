package com.google.android.gms.tasks;

import androidx.annotation.NonNull;

/**
 * Stand-in for the Play services Task API's factory of finished tasks (see Task); the other
 * stand-ins use it to hand out tasks that are complete from the start.
 */
public final class Tasks {
    private Tasks() {
    }

    /** A task that has succeeded with {@code result}. */
    @NonNull
    public static <TResult> Task<TResult> forResult(TResult result) {
        return new DoneTask<>(result, null);
    }

    /** A task that has failed with {@code e}. */
    @NonNull
    public static <TResult> Task<TResult> forException(@NonNull Exception e) {
        return new DoneTask<>(null, e);
    }

    private static final class DoneTask<TResult> extends Task<TResult> {
        private final TResult result;
        private final Exception failure;

        DoneTask(TResult result, Exception failure) {
            this.result = result;
            this.failure = failure;
        }

        @NonNull
        @Override
        public Task<TResult> addOnSuccessListener(@NonNull OnSuccessListener<? super TResult> listener) {
            if (failure == null) {
                // This runs on the adding thread before the method returns; Play services posts
                // such listeners to the main thread, even for a finished task.
                listener.onSuccess(result);
            }
            return this;
        }
    }
}
