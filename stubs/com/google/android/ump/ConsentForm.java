package com.google.android.ump;

import androidx.annotation.Nullable;

/** Stand-in for the User Messaging Platform (consent) SDK's form type: only its dismissal callback. */
public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        /** {@code formError} is null when consent gathering went fine. */
        void onConsentFormDismissed(@Nullable FormError formError);
    }
}
