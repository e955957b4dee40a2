/*
 * Runnable that performs one of two deferred setup steps for MainActivity, chosen by the mode set
 * at construction. Mode 0 registers the activity as a listener on two preference stores and binds
 * both alarm services. Any other mode starts the update manager and the ad consent request, unless
 * the activity is finishing.
 */
package app.batteryalarm.coroutines;

import app.sessions.SettingsKeys;

import android.content.Intent;

import com.fensanix.myfullbatteryalarm.MainActivity;
import com.fensanix.myfullbatteryalarm.service.LowBatteryService;
import com.fensanix.myfullbatteryalarm.service.MyIntentService;

public final class MainActivityTask implements Runnable {
    public final MainActivity activity;
    public final int mode;

    public MainActivityTask(int i, MainActivity activity) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainActivity mainActivity = this.activity;
        switch (this.mode) {
            case 0:
                boolean wasStarted = MainActivity.wasStarted;
                h5.h_2.e("this$0", mainActivity);
                try {
                    SettingsKeys.getPrefs(mainActivity).registerOnSharedPreferenceChangeListener(mainActivity);
                    lowalarm.LowAlarmChecks.prefs(mainActivity).registerOnSharedPreferenceChangeListener(mainActivity);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                // Binding goes ahead even if registering a listener failed, and the result of
                // bindService is not checked.
                mainActivity.bindService(new Intent(mainActivity, MyIntentService.class), mainActivity.fullServiceConnection, 1);
                mainActivity.bindService(new Intent(mainActivity, LowBatteryService.class), mainActivity.lowServiceConnection, 1);
                return;
            default:
                boolean wasStarted2 = MainActivity.wasStarted;
                h5.h_2.e("this$0", mainActivity);
                try {
                    // A finishing activity skips both the update setup and the consent request; an
                    // exception from either call ends this step with no further handling.
                    if (!mainActivity.isFinishing()) {
                        mainActivity.initAppUpdateManager();
                        mainActivity.requestAdConsent();
                    }
                } catch (Exception e) {
                }
                return;
        }
    }
}
