/*
 * One accessor: the activity component supplies the SettingsKeys repository through activityRepo.
 */
package app.batteryalarm.coroutines;

import app.sessions.SettingsKeys;

/** MainActivity's injector: the activity component implements it and hands over the repository. */
public interface DisableStorageCoroutine {
    SettingsKeys activityRepo();
}
