package com.android.billingclient.api;

import androidx.annotation.NonNull;

/** Stand-in for the Google Play Billing Library's owned-purchases query (see BillingClient). */
public final class QueryPurchasesParams {
    private QueryPurchasesParams() {
    }

    @NonNull
    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private String productType;

        private Builder() {
        }

        /** One of {@link BillingClient.ProductType}. */
        @NonNull
        public Builder setProductType(@NonNull String productType) {
            this.productType = productType;
            return this;
        }

        @NonNull
        public QueryPurchasesParams build() {
            if (productType == null) {
                throw new IllegalArgumentException("Product type must be set");
            }
            // The product type is checked but then dropped; the Billing Library's built params
            // keep it.
            return new QueryPurchasesParams();
        }
    }
}
