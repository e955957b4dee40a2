package app.batteryalarm.coroutines;

import android.app.PendingIntent;

import com.fensanix.myfullbatteryalarm.MainActivity;

public final class UpdateResultHandler extends h5.i_2 implements g5.l_2 {
    public final MainActivity activity;
    public final int requestCode;

    public UpdateResultHandler(int i, MainActivity activity) {
        super(1);
        this.requestCode = i;
        this.activity = activity;
    }

    @Override
    public final Object f(Object obj) {
        q3.a_2 appUpdateResult = (q3.a_2) obj;
        boolean isUpdateAvailable = appUpdateResult.b == 2;
        MainActivity mainActivity = this.activity;
        if (isUpdateAvailable) {
            q3.m_2.a();
            PendingIntent pendingIntent = appUpdateResult.d;
            if (pendingIntent != null) {
                int availableVersionCode = appUpdateResult.a;
                if (this.requestCode < availableVersionCode) {
                    mainActivity.updateRequestCode = availableVersionCode;
                    try {
                        h5.h_2.b(mainActivity.appUpdateManager);
                        q3.m_2.a();
                        if (!appUpdateResult.e) {
                            appUpdateResult.e = true;
                            mainActivity.startIntentSenderForResult(pendingIntent.getIntentSender(), 161616, null, 0, 0, 0, null);
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
                return V4.j.a;
            }
        }
        if (appUpdateResult.c == 11) {
            MainActivity.showUpdateSnackbar(mainActivity);
        }
        return V4.j.a;
    }
}
