package app.batteryalarm.coroutines;

import com.fensanix.myfullbatteryalarm.MainActivity;

public final class ActivityFlowCollector implements u5.h_2 {
    public final MainActivity activity;
    public final int mode;

    public ActivityFlowCollector(int i, MainActivity activity) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public final Object c(Object obj, Y4.d_2 continuation) {
        switch (this.mode) {
            case 0:
                int intValue = ((Number) obj).intValue();
                MainActivity mainActivity = this.activity;
                if (intValue == 0) {
                    i.n_2.k(1);
                    MainActivity.applyNightMode(mainActivity);
                } else if (intValue == 1) {
                    i.n_2.k(2);
                    MainActivity.applyNightMode(mainActivity);
                } else if (intValue == 2) {
                    i.n_2.k(-1);
                    MainActivity.applyNightMode(mainActivity);
                }
                return V4.j.a;
            default:
                final int intValue2 = ((Number) obj).intValue();
                MainActivity mainActivity2 = this.activity;
                mainActivity2.updateRequestCode = intValue2;
                q3.e_2 appUpdateManager = mainActivity2.appUpdateManager;
                h5.h_2.b(appUpdateManager);
                G2.p_2 task = appUpdateManager.a();
                h5.h_2.d("getAppUpdateInfo(...)", task);
                UpdateResultHandler updateResultHandler = new UpdateResultHandler(intValue2, mainActivity2);
                A1.h_2 functionWrapper = new A1.h_2(updateResultHandler, 21);
                task.d(G2.j.a, functionWrapper);
                return V4.j.a;
        }
    }
}
