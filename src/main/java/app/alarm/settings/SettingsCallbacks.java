package app.alarm.settings;

/** SettingsFragment's injector: the fragment component implements it. */
public interface SettingsCallbacks {
}
