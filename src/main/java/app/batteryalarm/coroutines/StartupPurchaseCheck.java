/*
 * Serves as both billing callbacks: setup finishing triggers a subscription query with this same
 * object as its listener, and the answer decides the premium flag.
 */
package app.batteryalarm.coroutines;

import app.state.ToggleState;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.fensanix.myfullbatteryalarm.MainActivity;

import helper.AppHelper;

import java.util.List;

/**
 * Connection callback of the billing client MainActivity opens at start-up: once connected, the
 * user's subscriptions are queried and the premium state follows them (on while a subscription is
 * purchased, off otherwise). A failed query leaves the state as it is.
 */
public final class StartupPurchaseCheck implements BillingClientStateListener, PurchasesResponseListener {
    public final BillingClient client;
    public final MainActivity activity;

    public StartupPurchaseCheck(BillingClient client, MainActivity activity) {
        this.client = client;
        this.activity = activity;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // Any setup result other than OK ends here, so no query runs and the stored state stays as
        // it was.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            client.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build(), this);
        }
    }

    /**
     * A lost connection is not retried here; the state keeps its last value.
     */
    @Override
    public void onBillingServiceDisconnected() {
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            return;
        }
        boolean purchased = false;
        // A single PURCHASED entry is enough: one PENDING plus one PURCHASED gives true, and an
        // empty list gives false.
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                purchased = true;
            }
        }
        // The answer is written through AppHelper.setNightModeState as ToggleState.TRUE or
        // ToggleState.FALSE.
        AppHelper.setNightModeState(activity, purchased ? ToggleState.TRUE : ToggleState.FALSE);
    }
}
