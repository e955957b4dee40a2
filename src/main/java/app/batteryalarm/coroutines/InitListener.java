/*
 * Listener passed to the Mobile Ads start call; its completion callback has an empty body, so the
 * status is dropped.
 */
package app.batteryalarm.coroutines;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/** AppModule's Mobile Ads start: nothing waits for the result. */
public final class InitListener implements OnInitializationCompleteListener {
    @Override
    public void onInitializationComplete(InitializationStatus status) {
    }
}
