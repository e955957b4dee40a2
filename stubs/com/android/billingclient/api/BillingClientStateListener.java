package com.android.billingclient.api;

import androidx.annotation.NonNull;

/** Stand-in for the Google Play Billing Library's connection callback (see BillingClient). */
public interface BillingClientStateListener {
    void onBillingSetupFinished(@NonNull BillingResult billingResult);

    void onBillingServiceDisconnected();
}
