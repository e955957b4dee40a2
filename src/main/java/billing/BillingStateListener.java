/*
 * Reacts to the end of a billing connection attempt, and holds the activity so it can call back
 * into it.
 */
package billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.fensanix.myfullbatteryalarm.MainActivity;

/**
 * Connection callback of MainActivity's purchase client (connectBillingClient, restorePurchases):
 * once connected, the premium subscription's details are queried, which leads on to the purchase
 * flow. A lost connection is left to the next connectBillingClient call.
 */
public final class BillingStateListener implements BillingClientStateListener {
    public final MainActivity activity;

    public BillingStateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // Only OK goes on to querySubscriptionDetails. Any other code, such as
        // BILLING_UNAVAILABLE, ends here with no retry and no message.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            activity.querySubscriptionDetails();
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
    }
}
