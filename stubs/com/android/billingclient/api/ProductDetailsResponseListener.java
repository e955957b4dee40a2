package com.android.billingclient.api;

import androidx.annotation.NonNull;

import java.util.List;

/** Stand-in for the Google Play Billing Library's product-details callback (see BillingClient). */
public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(@NonNull BillingResult billingResult, @NonNull List<ProductDetails> productDetailsList);
}
