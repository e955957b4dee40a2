package com.google.android.ump;

import androidx.annotation.NonNull;

/** Stand-in for the User Messaging Platform (consent) SDK's request options: it holds nothing. */
public class ConsentRequestParameters {
    private ConsentRequestParameters() {
    }

    public static final class Builder {
        @NonNull
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
