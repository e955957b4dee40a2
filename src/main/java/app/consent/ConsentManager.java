package app.consent;

import com.fensanix.myfullbatteryalarm.MainActivity;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import h5.h_2;

public final class ConsentManager {
    public final ConsentInformation consentInformation;
    public static boolean initialized;
    public static volatile ConsentManager instance;

    public ConsentManager(MainActivity activity) {
        // The consent information comes from the activity's context, so each manager is bound to
        // the activity it was built with.
        ConsentInformation information = UserMessagingPlatform.getConsentInformation(activity);
        h_2.d("getConsentInformation(...)", information);
        this.consentInformation = information;
    }

    public final void requestConsentInfo(MainActivity activity, OnConsentGatheringCompleteListener onConsentGatheringCompleteListener) {
        // When ads may already be requested no request is sent, and the listener is never called
        // from this method.
        if (this.consentInformation.canRequestAds()) {
            return;
        }
        ConsentRequestParameters requestParameters = new ConsentRequestParameters.Builder().build();
        // Once the consent information is updated, the consent form is shown if it is required,
        // and the listener hears when it is dismissed; a failed update goes to the listener too.
        ConsentInformation.OnConsentInfoUpdateSuccessListener successListener = () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, new ConsentCompleteHandler(this, onConsentGatheringCompleteListener));
        ConsentInformation.OnConsentInfoUpdateFailureListener failureListener = onConsentGatheringCompleteListener::consentGatheringComplete;
        this.consentInformation.requestConsentInfoUpdate(activity, requestParameters, successListener, failureListener);
    }

    public final boolean isPrivacyOptionsRequired() {
        // 1 = unknown, 2 = not required, 3 = required
        int status;
        // The status is read by its name; a name other than the three known ones throws
        // IllegalArgumentException.
        String statusName = this.consentInformation.getPrivacyOptionsRequirementStatus().name();
        if (statusName == null) {
            throw new NullPointerException("Name is null");
        }
        if (!statusName.equals("UNKNOWN")) {
            if (statusName.equals("NOT_REQUIRED")) {
                status = 2;
            } else {
                if (!statusName.equals("REQUIRED")) {
                    throw new IllegalArgumentException("No enum constant com.google.android.ump.ConsentInformation.PrivacyOptionsRequirementStatus."
                            .concat(statusName));
                }
                status = 3;
            }
        } else {
            status = 1;
        }

        // Only "REQUIRED" yields true. Unknown, not required, and not yet requested all yield
        // false.
        return status == 3;
    }
}
