/*
 * Single callback that ConsentManager calls once its request ends, successfully or not.
 */
package app.consent;

import com.google.android.ump.FormError;

/** Told when ConsentManager's consent request is over; the error is null when it went fine. */
public interface OnConsentGatheringCompleteListener {
    void consentGatheringComplete(FormError error);
}
