package app.batteryalarm.coroutines;

import com.google.android.play.core.install.zza;
import com.fensanix.myfullbatteryalarm.MainActivity;

public final class InstallStateListener {
    public final MainActivity activity;

    public InstallStateListener(MainActivity activity) {
        this.activity = activity;
    }

    public final void onStateUpdate(zza installState) {
        int i = installState.a;
        if (i == 11) {
            MainActivity.showUpdateSnackbar(this.activity);
            return;
        }
        if (i == 4) {
            q3.e_2 appUpdateManager = this.activity.appUpdateManager;
            if (appUpdateManager != null) {
                synchronized (appUpdateManager) {
                    appUpdateManager.b.b(this);
                }
            }
        }
    }
}
