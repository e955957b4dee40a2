/*
 * Forwards the consent form's dismissal to the gathering-complete listener.
 * ConsentManager.requestConsentInfo builds one after each successful consent-info update and
 * passes it to loadAndShowConsentFormIfRequired. When the form is dismissed, its FormError goes to
 * the listener unchanged.
 */
package app.consent;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

import h5.h_2;

public final class ConsentCompleteHandler implements ConsentForm.OnConsentFormDismissedListener {
    public final ConsentManager manager;
    public final OnConsentGatheringCompleteListener listener;

    public ConsentCompleteHandler(ConsentManager manager, OnConsentGatheringCompleteListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public final void onConsentFormDismissed(FormError error) {
        h_2.e("this$0", this.manager);
        OnConsentGatheringCompleteListener completeListener = this.listener;
        h_2.e("$onConsentGatheringCompleteListener", completeListener);
        completeListener.consentGatheringComplete(error);
    }
}
