package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Google Play Billing Library's client, which needs the Play Store: the user has
 * paid for nothing. startConnection reports setup OK at once; the purchases query answers an empty
 * list; the product-details query answers no products; launchBillingFlow completes no purchase
 * (the listener is told USER_CANCELED with no purchases). All callbacks run at once on the calling
 * thread. Test hook: {@link #testPurchases}.
 */
public final class BillingClient {
    /**
     * Test hook: the purchases the stand-in store holds for the user, which the purchases query
     * answers with; empty unless a test sets it. Acknowledging one of them replaces it here with
     * its acknowledged copy.
     */
    public static volatile List<Purchase> testPurchases = Collections.emptyList();

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    @NonNull
    public static Builder newBuilder(@NonNull Context context) {
        return new Builder();
    }

    public void startConnection(@NonNull BillingClientStateListener listener) {
        // Unlike the library, which binds to the Play Store and calls back asynchronously, this
        // reports OK at once on the calling thread and never reports a disconnection.
        ready = true;
        listener.onBillingSetupFinished(result(BillingResponseCode.OK));
    }

    public boolean isReady() {
        return ready;
    }

    public void endConnection() {
        ready = false;
    }

    public void queryProductDetailsAsync(@NonNull QueryProductDetailsParams params,
            @NonNull ProductDetailsResponseListener listener) {
        // Always an empty product list, where the library returns the store's details.
        listener.onProductDetailsResponse(connectedResult(), new ArrayList<>());
    }

    public void queryPurchasesAsync(@NonNull QueryPurchasesParams params,
            @NonNull PurchasesResponseListener listener) {
        List<Purchase> owned = ready ? new ArrayList<>(testPurchases) : new ArrayList<>();
        listener.onQueryPurchasesResponse(connectedResult(), owned);
    }

    @NonNull
    public BillingResult launchBillingFlow(@NonNull Activity activity, @NonNull BillingFlowParams params) {
        if (!ready) {
            return result(BillingResponseCode.SERVICE_DISCONNECTED);
        }
        // No purchase screen opens, unlike in the library: the listener hears USER_CANCELED with
        // null purchases before OK is returned.
        purchasesUpdatedListener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null);
        return result(BillingResponseCode.OK);
    }

    public void acknowledgePurchase(@NonNull AcknowledgePurchaseParams params,
            @NonNull AcknowledgePurchaseResponseListener listener) {
        if (!ready) {
            listener.onAcknowledgePurchaseResponse(result(BillingResponseCode.SERVICE_DISCONNECTED));
            return;
        }
        boolean owned = false;
        List<Purchase> updated = new ArrayList<>();
        for (Purchase purchase : testPurchases) {
            if (purchase.getPurchaseToken().equals(params.purchaseToken)) {
                owned = true;
                updated.add(purchase.acknowledged());
            } else {
                updated.add(purchase);
            }
        }
        if (owned) {
            testPurchases = updated;
        }
        listener.onAcknowledgePurchaseResponse(
                result(owned ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED));
    }

    private BillingResult connectedResult() {
        return result(ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED);
    }

    private static BillingResult result(int responseCode) {
        return BillingResult.newBuilder().setResponseCode(responseCode).build();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        @NonNull
        public Builder setListener(@NonNull PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        @NonNull
        public Builder enablePendingPurchases() {
            // A no-op that build never asks for, while the library's build throws unless pending
            // purchases were enabled.
            return this;
        }

        @NonNull
        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new BillingClient(listener);
        }
    }

    /** Response codes (real values); the app tests for OK, the stand-in also answers the others. */
    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_NOT_OWNED = 8;
    }

    public @interface ProductType {
        String SUBS = "subs";
    }
}
