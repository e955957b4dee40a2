package app.consent;

import A1.l_2;

import K3.A_2;

import h5.h_2;

public final class ConsentCompleteHandler {
    public final ConsentManager manager;
    public final l_2 listener;

    public ConsentCompleteHandler(ConsentManager manager, l_2 listener) {
        this.manager = manager;
        this.listener = listener;
    }

    /**
     * The listener receives the error object exactly as passed in. The manager is used only for
     * the check.
     */
    public final void onConsentComplete(A_2 error) {
        h_2.e("this$0", this.manager);
        l_2 completeListener = this.listener;
        h_2.e("$onConsentGatheringCompleteListener", completeListener);
        completeListener.a(error);
    }
}
