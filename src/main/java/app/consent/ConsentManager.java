package app.consent;

import A1.l_2;

import C2.B_2;
import C2.l1_2;

import com.fensanix.myfullbatteryalarm.MainActivity;

import h5.h_2;

import x2.F_2;
import x2.K_2;
import x2.r_2;

public final class ConsentManager {
    public final K_2 consentInformation;
    public static boolean initialized;
    public static final B_2 noopAction;
    public static volatile ConsentManager instance;

    public ConsentManager(MainActivity activity) {
        // The consent information comes from the activity's context, so each manager is bound to
        // the activity it was built with.
        K_2 information = (K_2) ((F_2) x2.b_2.c(activity).B).a_4();
        h_2.d("getConsentInformation(...)", information);
        this.consentInformation = information;
    }

    public final void requestConsentInfo(MainActivity activity, l_2 onConsentGatheringCompleteListener) {
        // When a() is true no request is sent, and the listener is never called from this method.
        if (this.consentInformation.a()) {
            return;
        }
        K_2 information = this.consentInformation;
        r2.h_2 requestParameters = new r2.h_2(3);
        B1.g_2 successListener = new B1.g_2(this, activity, onConsentGatheringCompleteListener, 3);
        l_2 failureListener = new l_2(this, 4, onConsentGatheringCompleteListener);
        // The flag is set under the same lock that isPrivacyOptionsRequired reads. Before any
        // request has started, that method always reports false.
        synchronized (information.c) {
            information.d = true;
        }
        x2.b_2 consentClient = information.b;
        consentClient.getClass();
        l1_2 updateTask = new l1_2(consentClient, activity, requestParameters, successListener, failureListener, 6, false);
        ((r_2) consentClient.x).execute(updateTask);
    }

    public final boolean isPrivacyOptionsRequired() {
        K_2 information = this.consentInformation;
        boolean requested;
        synchronized (information.c) {
            requested = information.d;
        }
        // 1 = unknown, 2 = not required, 3 = required
        int status;
        if (requested) {
            // A missing key reads as "UNKNOWN". Any text other than the three known names throws
            // IllegalArgumentException.
            String statusName = information.a.b.getString("privacy_options_requirement_status", "UNKNOWN");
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
        } else {
            status = 1;
        }

        // Only "REQUIRED" yields true. Unknown, not required, and not yet requested all yield
        // false.
        return status == 3;
    }

    static {
        noopAction = new B_2(11);
    }
}
