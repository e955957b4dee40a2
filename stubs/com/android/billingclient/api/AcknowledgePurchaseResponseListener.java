package com.android.billingclient.api;

import androidx.annotation.NonNull;

/** Stand-in for the Google Play Billing Library's acknowledgement callback (see BillingClient). */
public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult);
}
