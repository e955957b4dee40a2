package app.batteryalarm.coroutines;

import com.fensanix.myfullbatteryalarm.MainActivity;

/** MainActivity's injector: the activity component implements it. */
public interface DisableStorageCoroutine {
    void injectMainActivity(MainActivity mainActivity);
}
