/*
 * Collects integer values from a Kotlin flow for MainActivity and acts on them according to the
 * mode set at construction. In mode 0 each value picks the default night mode and the activity
 * then reapplies it. In any other mode each value is stored as the activity's update request code
 * and starts an app update info request, whose result goes to an UpdateResultHandler built with
 * the same value. Both branches finish each emission at once without suspending.
 */
package app.batteryalarm.coroutines;

import androidx.appcompat.app.AppCompatDelegate;

import com.fensanix.myfullbatteryalarm.MainActivity;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class ActivityFlowCollector implements FlowCollector {
    public final MainActivity activity;
    /**
     * Selects the branch in emit: 0 handles night-mode values, and every other value handles
     * update checks.
     */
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
                // 0 maps to MODE_NIGHT_NO, 1 to MODE_NIGHT_YES and 2 to MODE_NIGHT_FOLLOW_SYSTEM;
                // any other value leaves the mode unchanged and skips applyNightMode.
                if (intValue == 0) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                    MainActivity.applyNightMode(mainActivity);
                } else if (intValue == 1) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                    MainActivity.applyNightMode(mainActivity);
                } else if (intValue == 2) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                    MainActivity.applyNightMode(mainActivity);
                }
                return V4.j.a;
            default:
                final int intValue2 = ((Number) obj).intValue();
                MainActivity mainActivity2 = this.activity;
                // The value is written to the activity before the check starts, and the handler
                // below compares the available version against this same value.
                mainActivity2.updateRequestCode = intValue2;
                AppUpdateManager appUpdateManager = mainActivity2.appUpdateManager;
                h5.h_2.b(appUpdateManager);
                Task<AppUpdateInfo> task = appUpdateManager.getAppUpdateInfo();
                h5.h_2.d("getAppUpdateInfo(...)", task);
                UpdateResultHandler updateResultHandler = new UpdateResultHandler(intValue2, mainActivity2);
                // The handler runs only if the info task succeeds; a failed task leaves the
                // activity with just the stored code.
                task.addOnSuccessListener(updateResultHandler);
                return V4.j.a;
        }
    }
}
