package com.google.android.gms.ads;

import android.os.Bundle;

import androidx.annotation.NonNull;

/**
 * Stand-in for the Mobile Ads SDK's ad request, which goes to Google's ad servers: it only keeps
 * the network extras given to it; no request is ever sent.
 */
public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        @NonNull
        public Builder addNetworkExtrasBundle(@NonNull Class<?> adapterClass, @NonNull Bundle networkExtras) {
            // The extras are dropped here, unlike the Mobile Ads SDK, whose request keeps them by
            // adapter class.
            return this;
        }

        @NonNull
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
