package app.batteryalarm.coroutines;

import androidx.appcompat.app.AppCompatDelegate;

import com.fensanix.myfullbatteryalarm.MainActivity;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class ActivityFlowCollector implements FlowCollector {
    public final MainActivity activity;
    public final int mode;

    public ActivityFlowCollector(int i, MainActivity activity) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        switch (this.mode) {
            case 0:
                int intValue = ((Number) obj).intValue();
                MainActivity mainActivity = this.activity;
                if (intValue == 0) {
                    AppCompatDelegate.setDefaultNightMode(1);
                    MainActivity.applyNightMode(mainActivity);
                } else if (intValue == 1) {
                    AppCompatDelegate.setDefaultNightMode(2);
                    MainActivity.applyNightMode(mainActivity);
                } else if (intValue == 2) {
                    AppCompatDelegate.setDefaultNightMode(-1);
                    MainActivity.applyNightMode(mainActivity);
                }
                return V4.j.a;
            default:
                final int intValue2 = ((Number) obj).intValue();
                MainActivity mainActivity2 = this.activity;
                mainActivity2.updateRequestCode = intValue2;
                AppUpdateManager appUpdateManager = mainActivity2.appUpdateManager;
                h5.h_2.b(appUpdateManager);
                Task<AppUpdateInfo> task = appUpdateManager.getAppUpdateInfo();
                h5.h_2.d("getAppUpdateInfo(...)", task);
                UpdateResultHandler updateResultHandler = new UpdateResultHandler(intValue2, mainActivity2);
                OnSuccessListener<AppUpdateInfo> functionWrapper = updateResultHandler;
                task.addOnSuccessListener(functionWrapper);
                return V4.j.a;
        }
    }
}
