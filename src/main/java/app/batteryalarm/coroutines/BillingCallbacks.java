/*
 * Handles the Play Billing and splash-screen callbacks for MainActivity and reacts through the
 * activity. Purchase query and purchase update results pass purchases to the activity for
 * acknowledgement. A successful acknowledgement, or a first updated purchase in the PURCHASED
 * state, calls AppHelper.setNightModeState with ToggleState.TRUE and shows the activity's prompt
 * dialog. A product details result records whether the first offer is priced in US dollars and
 * launches the billing flow for the first product's first offer. On splash exit the splash views
 * are animated away, and a coroutine built from DelayedActivityStarter is launched.
 */
package app.batteryalarm.coroutines;

import helper.AppHelper;
import app.state.ToggleState;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.splashscreen.SplashScreen;
import androidx.core.splashscreen.SplashScreenViewProvider;
import androidx.lifecycle.LifecycleOwnerKt;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.fensanix.myfullbatteryalarm.MainActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class BillingCallbacks implements PurchasesUpdatedListener, PurchasesResponseListener, AcknowledgePurchaseResponseListener,
        ProductDetailsResponseListener, SplashScreen.OnExitAnimationListener {
    public final MainActivity activity;

    public BillingCallbacks(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List list) {
        boolean wasStarted = MainActivity.wasStarted;
        MainActivity mainActivity = this.activity;
        h5.h_2.e("this$0", mainActivity);
        h5.h_2.e("billingResult", billingResult);
        h5.h_2.e("list", list);
        // Purchases are examined only when the response code is 0. Acknowledged purchases and
        // those not in the PURCHASED state are skipped, so a repeated query does not acknowledge
        // the same purchase again.
        if (billingResult.getResponseCode() == 0) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                Purchase purchase = (Purchase) it.next();
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged()) {
                    mainActivity.acknowledgePurchase(purchase);
                }
            }
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List list) {
        boolean wasStarted = MainActivity.wasStarted;
        MainActivity mainActivity = this.activity;
        h5.h_2.e("this$0", mainActivity);
        h5.h_2.e("billingResult", billingResult);
        // A non-zero code, or a null or empty list, leaves everything unchanged.
        if (billingResult.getResponseCode() == 0 && list != null && !list.isEmpty()) {
            // Only the first purchase decides whether the toggle is set and the dialog shown;
            // later purchases in the list are still acknowledged below.
            Purchase purchase = (Purchase) list.get(0);
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                AppHelper.setNightModeState(mainActivity, ToggleState.TRUE);
                mainActivity.showPromptDialog();
            }
            // Every purchase in the list is passed to acknowledgePurchase, whatever its purchase
            // state.
            Iterator it = list.iterator();
            while (it.hasNext()) {
                Purchase purchase2 = (Purchase) it.next();
                h5.h_2.b(purchase2);
                mainActivity.acknowledgePurchase(purchase2);
            }
        }
    }

    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        boolean wasStarted = MainActivity.wasStarted;
        MainActivity mainActivity = this.activity;
        h5.h_2.e("this$0", mainActivity);
        h5.h_2.e("billingResult", billingResult);
        // A non-zero response code leaves both the toggle and the dialog untouched.
        if (billingResult.getResponseCode() == 0) {
            AppHelper.setNightModeState(mainActivity, ToggleState.TRUE);
            mainActivity.showPromptDialog();
        }
    }

    public void onProductDetailsResponse(BillingResult billingResult, List list) {
        boolean wasStarted = MainActivity.wasStarted;
        MainActivity mainActivity = this.activity;
        h5.h_2.e("this$0", mainActivity);
        h5.h_2.e("<anonymous parameter 0>", billingResult);
        try {
            // Each lookup takes element 0 of its list. An empty offer or phase list makes get(0)
            // throw, the surrounding catch takes the exception, and no billing flow is launched.
            if (!list.isEmpty()) {
                List offerDetailsList = ((ProductDetails) list.get(0)).getSubscriptionOfferDetails();
                if (offerDetailsList != null) {
                    ProductDetails.SubscriptionOfferDetails subscriptionOfferDetails = (ProductDetails.SubscriptionOfferDetails) offerDetailsList.get(0);
                    if (subscriptionOfferDetails != null) {
                        String offerToken = subscriptionOfferDetails.getOfferToken();
                        if (offerToken != null) {
                            // The offer list is read again to find the currency of the first
                            // pricing phase; any null link in that chain gives a null currency.
                            List offerDetailsList2 = ((ProductDetails) list.get(0)).getSubscriptionOfferDetails();
                            ProductDetails.SubscriptionOfferDetails firstOffer;
                            ProductDetails.PricingPhases pricingPhases;
                            List phaseList;
                            ProductDetails.PricingPhase pricingPhase;
                            String priceCurrencyCode;
                            if (offerDetailsList2 != null && (firstOffer = (ProductDetails.SubscriptionOfferDetails) offerDetailsList2.get(0)) != null && (pricingPhases = firstOffer.getPricingPhases()) != null
                                    && (phaseList = pricingPhases.getPricingPhaseList()) != null && (pricingPhase = (ProductDetails.PricingPhase) phaseList.get(0)) != null) {
                                priceCurrencyCode = pricingPhase.getPriceCurrencyCode();
                            } else {
                                priceCurrencyCode = null;
                            }
                            // The comparison ignores case and treats null as not equal. For
                            // example, "usd" stores true, and a missing currency stores false.
                            boolean equals = StringsKt.equals(priceCurrencyCode, "USD", true);
                            SharedPreferences.Editor edit = AppHelper.getPreferences(mainActivity).edit();
                            edit.putBoolean("is_US_USER", equals);
                            // apply() records the flag before the billing flow is built, so the
                            // flag is kept even if the launch below fails.
                            edit.apply();
                            BillingFlowParams.ProductDetailsParams.Builder productDetailsParamsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder();
                            ProductDetails productDetails = (ProductDetails) list.get(0);
                            productDetailsParamsBuilder.setProductDetails(productDetails);
                            // An empty token throws here and ends in the catch below; a null token
                            // never gets this far because of the earlier check.
                            if (TextUtils.isEmpty(offerToken)) {
                                throw new IllegalArgumentException("offerToken can not be empty");
                            }
                            productDetailsParamsBuilder.setOfferToken(offerToken);
                            ProductDetails builtDetails = productDetails;
                            if (builtDetails == null) {
                                throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
                            }
                            List paramsList = CollectionsKt.listOf(productDetailsParamsBuilder.build());
                            BillingFlowParams.Builder flowParamsBuilder = BillingFlowParams.newBuilder();
                            flowParamsBuilder.setProductDetailsParamsList(paramsList);
                            BillingFlowParams flowParams = flowParamsBuilder.build();
                            BillingClient billingClient = mainActivity.billingClient;
                            // When the activity has no billing client, nothing is launched and no
                            // error is reported.
                            if (billingClient != null) {
                                billingClient.launchBillingFlow(mainActivity, flowParams);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onSplashScreenExit(SplashScreenViewProvider adHolder) {
        boolean wasStarted = MainActivity.wasStarted;
        MainActivity mainActivity = this.activity;
        h5.h_2.e("this$0", mainActivity);
        try {
            // Any exception while reading the views or starting the animations removes the splash
            // view at once, so the splash does not stay on screen.
            ViewGroup viewGroup = (ViewGroup) adHolder.getView();
            View loadingShimmerLayout = adHolder.getIconView();
            // Each animation gets its own AdRetryAction, which removes the splash view when that
            // animation's callback runs.
            mainActivity.animateFadeOut(viewGroup, new AdRetryAction(adHolder, 0));
            mainActivity.animateScaleOut(loadingShimmerLayout, new AdRetryAction(adHolder, 1));
        } catch (Exception e) {
            adHolder.remove();
        }
        // The coroutine is launched whether or not the animations started. Because it runs in the
        // activity's lifecycle scope, it is cancelled if the activity is destroyed first.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(mainActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DelayedActivityStarter(mainActivity));
    }
}
