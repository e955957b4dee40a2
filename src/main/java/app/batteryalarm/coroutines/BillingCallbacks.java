package app.batteryalarm.coroutines;

import helper.AppHelper;
import app.state.ToggleState;

import C2.b0_2;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.d0;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.ads.GE;
import com.google.android.gms.internal.ads.dc;
import com.google.android.gms.internal.ads.u0_2;
import com.fensanix.myfullbatteryalarm.MainActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class BillingCallbacks implements q1.i_2, q1.h_2 {
    public final MainActivity activity;

    public BillingCallbacks(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(O3.a_2 billingResult, List list) {
        boolean wasStarted = MainActivity.wasStarted;
        MainActivity mainActivity = this.activity;
        h5.h_2.e("this$0", mainActivity);
        h5.h_2.e("billingResult", billingResult);
        h5.h_2.e("list", list);
        if (billingResult.c == 0) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                Purchase purchase = (Purchase) it.next();
                if (purchase.c.optInt("purchaseState", 1) == 0 && !purchase.c.optBoolean("acknowledged", true)) {
                    mainActivity.acknowledgePurchase(purchase);
                }
            }
        }
    }

    @Override
    public void b(O3.a_2 billingResult, List list) {
        boolean wasStarted = MainActivity.wasStarted;
        MainActivity mainActivity = this.activity;
        h5.h_2.e("this$0", mainActivity);
        h5.h_2.e("billingResult", billingResult);
        if (billingResult.c == 0 && list != null && !list.isEmpty()) {
            Purchase purchase = (Purchase) list.get(0);
            if (purchase.c.optInt("purchaseState", 1) == 0) {
                AppHelper.setNightModeState(mainActivity, ToggleState.TRUE);
                mainActivity.showPromptDialog();
            }
            Iterator it = list.iterator();
            while (it.hasNext()) {
                Purchase purchase2 = (Purchase) it.next();
                h5.h_2.b(purchase2);
                mainActivity.acknowledgePurchase(purchase2);
            }
        }
    }

    public void onAcknowledgePurchaseResponse(O3.a_2 billingResult) {
        boolean wasStarted = MainActivity.wasStarted;
        MainActivity mainActivity = this.activity;
        h5.h_2.e("this$0", mainActivity);
        h5.h_2.e("billingResult", billingResult);
        if (billingResult.c == 0) {
            AppHelper.setNightModeState(mainActivity, ToggleState.TRUE);
            mainActivity.showPromptDialog();
        }
    }

    public void onProductDetailsResponse(O3.a_2 billingResult, ArrayList list) {
        boolean wasStarted = MainActivity.wasStarted;
        MainActivity mainActivity = this.activity;
        h5.h_2.e("this$0", mainActivity);
        h5.h_2.e("<anonymous parameter 0>", billingResult);
        try {
            if (!list.isEmpty()) {
                List offerDetailsList = ((q1.g_2) list.get(0)).h;
                if (offerDetailsList != null) {
                    q1.f_2 subscriptionOfferDetails = (q1.f_2) offerDetailsList.get(0);
                    if (subscriptionOfferDetails != null) {
                        String offerToken = subscriptionOfferDetails.a;
                        if (offerToken != null) {
                            List offerDetailsList2 = ((q1.g_2) list.get(0)).h;
                            q1.f_2 firstOffer;
                            W1.i_2 pricingPhases;
                            ArrayList phaseList;
                            q1.e_2 pricingPhase;
                            String priceCurrencyCode;
                            if (offerDetailsList2 != null && (firstOffer = (q1.f_2) offerDetailsList2.get(0)) != null && (pricingPhases = firstOffer.b) != null
                                    && (phaseList = (ArrayList) pricingPhases.v) != null && (pricingPhase = (q1.e_2) phaseList.get(0)) != null) {
                                priceCurrencyCode = pricingPhase.a;
                            } else {
                                priceCurrencyCode = null;
                            }
                            boolean equals = p5.k_2.H(priceCurrencyCode, "USD", true);
                            SharedPreferences.Editor edit = AppHelper.getPreferences(mainActivity).edit();
                            edit.putBoolean("is_US_USER", equals);
                            edit.apply();
                            l1.c_2 productDetailsParamsBuilder = new l1.c_2(17, false);
                            q1.g_2 productDetails = (q1.g_2) list.get(0);
                            productDetailsParamsBuilder.w = productDetails;
                            if (productDetails.a() != null) {
                                productDetails.a().getClass();
                                String defaultOfferToken = productDetails.a().a;
                                if (defaultOfferToken != null) {
                                    productDetailsParamsBuilder.x = defaultOfferToken;
                                }
                            }
                            if (TextUtils.isEmpty(offerToken)) {
                                throw new IllegalArgumentException("offerToken can not be empty");
                            }
                            productDetailsParamsBuilder.x = offerToken;
                            q1.g_2 builtDetails = (q1.g_2) productDetailsParamsBuilder.w;
                            if (builtDetails == null) {
                                throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
                            }
                            ArrayList builtOfferDetails = builtDetails.h;
                            List paramsList = l1.f_2.t(new q1.c_2(productDetailsParamsBuilder));
                            GE flowParamsBuilder = new GE(9);
                            u0_2 flowOptions = new u0_2(5);
                            flowOptions.w = true;
                            flowParamsBuilder.x = flowOptions;
                            flowParamsBuilder.w = new ArrayList<>(paramsList);
                            b0_2 flowParams = flowParamsBuilder.d();
                            q1.a_2 billingClient = mainActivity.billingClient;
                            if (billingClient != null) {
                                billingClient.c(mainActivity, flowParams);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    public void onNativeAdLoaded(m4.d_2 adHolder) {
        dc nativeAd = (dc) adHolder.w;
        boolean wasStarted = MainActivity.wasStarted;
        MainActivity mainActivity = this.activity;
        h5.h_2.e("this$0", mainActivity);
        try {
            ViewGroup viewGroup = nativeAd.f();
            View loadingShimmerLayout = nativeAd.e();
            mainActivity.animateFadeOut(viewGroup, new AdRetryAction(adHolder, 0));
            mainActivity.animateScaleOut(loadingShimmerLayout, new AdRetryAction(adHolder, 1));
        } catch (Exception e) {
            nativeAd.l();
        }
        r5.x_2.n(d0.f(mainActivity), null, null, new DelayedActivityStarter(mainActivity, null), 3);
    }
}
