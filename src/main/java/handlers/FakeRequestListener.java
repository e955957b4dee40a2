/*
 * A PurchasesUpdatedListener whose callback does nothing, so purchase updates reaching it leave no
 * trace; the kind given at construction is only stored.
 */
package handlers;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

/**
 * Purchase-update listener of the billing client MainActivity opens at start-up. That client only
 * queries the purchases the user owns and never launches a purchase flow, so updates are ignored.
 * {@code kind} is the selector its caller passes; there is one behaviour.
 */
public final class FakeRequestListener implements PurchasesUpdatedListener {
    public final int kind;

    public FakeRequestListener(int kind) {
        this.kind = kind;
    }

    /**
     * Both the result and the purchase list are ignored, whatever their values, null included.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
    }
}
