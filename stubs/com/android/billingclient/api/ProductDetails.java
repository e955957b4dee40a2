package com.android.billingclient.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * Stand-in for the Google Play Billing Library's product description (see BillingClient). The
 * stand-in store has no products, so none is ever created; the class is here for the callers'
 * types and the getters they read.
 */
public final class ProductDetails {
    @Nullable
    private final List<SubscriptionOfferDetails> subscriptionOfferDetails;

    /**
     * Private and called nowhere, so no instance exists; the library builds this class from the
     * store's JSON and offers more getters, such as the product id and title.
     */
    private ProductDetails(@Nullable List<SubscriptionOfferDetails> subscriptionOfferDetails) {
        this.subscriptionOfferDetails = subscriptionOfferDetails;
    }

    /** Null for a product that is not a subscription. */
    @Nullable
    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return subscriptionOfferDetails;
    }

    public static final class SubscriptionOfferDetails {
        private final String offerToken;
        private final PricingPhases pricingPhases;

        private SubscriptionOfferDetails(String offerToken, PricingPhases pricingPhases) {
            this.offerToken = offerToken;
            this.pricingPhases = pricingPhases;
        }

        @NonNull
        public String getOfferToken() {
            return offerToken;
        }

        @NonNull
        public PricingPhases getPricingPhases() {
            return pricingPhases;
        }
    }

    public static final class PricingPhases {
        private final List<PricingPhase> pricingPhaseList;

        private PricingPhases(List<PricingPhase> pricingPhaseList) {
            this.pricingPhaseList = pricingPhaseList;
        }

        @NonNull
        public List<PricingPhase> getPricingPhaseList() {
            return pricingPhaseList;
        }
    }

    public static final class PricingPhase {
        private final String priceCurrencyCode;

        private PricingPhase(String priceCurrencyCode) {
            this.priceCurrencyCode = priceCurrencyCode;
        }

        @NonNull
        public String getPriceCurrencyCode() {
            return priceCurrencyCode;
        }
    }
}
