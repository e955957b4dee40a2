/*
 * Service connection for MainActivity's two alarm services, with the mode choosing which one. Mode
 * 0 expects the full-battery service binder, and any other mode expects the low-battery service
 * binder. On connection the service is stored on the activity and marked bound; the activity then
 * starts the service if its setting is enabled, or calls its sync method if not. Disconnection
 * only clears the bound flag and keeps the stored service reference.
 */
package app.batteryalarm.coroutines;

import app.sessions.SettingsKeys;
import app.service.bridge.LowBatteryBinder;
import app.service.bridge.MyIntentServiceBinder;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.fensanix.myfullbatteryalarm.MainActivity;

public final class MainServiceConnection implements ServiceConnection {
    public final MainActivity activity;
    public final int mode;

    public MainServiceConnection(int i, MainActivity activity) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        switch (this.mode) {
            case 0:
                h5.h_2.e("className", componentName);
                h5.h_2.e("service", iBinder);
                // The cast throws ClassCastException if the binder is of another type, so each
                // mode must be paired with the matching service intent.
                MyIntentServiceBinder serviceBinder = (MyIntentServiceBinder) iBinder;
                MainActivity mainActivity = this.activity;
                mainActivity.fullService = serviceBinder.service;
                mainActivity.isFullServiceBound = true;
                // If the setting is enabled the service is started; otherwise control reaches
                // syncFullService.
                if (SettingsKeys.isFullServiceEnabled(mainActivity)) {
                    mainActivity.startFullService();
                    return;
                } else {
                    if (SettingsKeys.isFullServiceEnabled(mainActivity)) {
                        return;
                    }
                    mainActivity.syncFullService();
                    return;
                }
            default:
                h5.h_2.e("className", componentName);
                h5.h_2.e("service", iBinder);
                // Same pairing rule as mode 0: the binder must come from the low-battery service.
                LowBatteryBinder lowBatteryBinder = (LowBatteryBinder) iBinder;
                MainActivity mainActivity2 = this.activity;
                mainActivity2.lowBatteryService = lowBatteryBinder.service;
                mainActivity2.isLowServiceBound = true;
                // If the low alarm is enabled the service is started; otherwise control reaches
                // syncLowBatteryService.
                if (lowalarm.LowAlarmChecks.isLowEnabled(mainActivity2)) {
                    mainActivity2.startLowBatteryService();
                    return;
                } else {
                    if (lowalarm.LowAlarmChecks.isLowEnabled(mainActivity2)) {
                        return;
                    }
                    mainActivity2.syncLowBatteryService();
                    return;
                }
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        switch (this.mode) {
            case 0:
                h5.h_2.e("arg0", componentName);
                // The service field keeps its old value, so the bound flag, not the reference,
                // tells whether the connection is live.
                this.activity.isFullServiceBound = false;
                return;
            default:
                h5.h_2.e("arg0", componentName);
                this.activity.isLowServiceBound = false;
                return;
        }
    }
}
