package app.batteryalarm.coroutines;

/** MainActivity's injector: the activity component implements it. */
public interface DisableStorageCoroutine {
}
