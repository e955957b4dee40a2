package app.sessions;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

import kotlinx.coroutines.flow.Flow;

public final class SettingsKeys {
    public final Context context;

    /**
     * The Save classes write Integer values to keys made with intKey, Strings to those made with
     * stringKey, and booleans to those made with booleanKey. Each name must stay equal to its string in
     * SharedPreferencesMigration.
     */
    public static final Preferences.Key<Integer> themePrefKey = PreferencesKeys.intKey("themePrefNew");
    public static final Preferences.Key<Integer> batteryValueKey = PreferencesKeys.intKey("batteryValue");
    public static final Preferences.Key<String> ringToneKey = PreferencesKeys.stringKey("SelectedMyRingTone");
    public static final Preferences.Key<String> ringToneTitleFullKey = PreferencesKeys.stringKey("SelectedMyRingToneTitleFull");
    public static final Preferences.Key<Boolean> vibrateFullKey = PreferencesKeys.booleanKey("vibrate_key_full");
    public static final Preferences.Key<Boolean> increaseVolumeSilentFullKey = PreferencesKeys.booleanKey("increase_volume_in_silent_key_full");
    public static final Preferences.Key<Integer> repeatForFullKey = PreferencesKeys.intKey("repeatForFull");
    public static final Preferences.Key<Boolean> actualFullChargeKey = PreferencesKeys.booleanKey("actual_full_charge_key");
    public static final Preferences.Key<String> lowBatteryTitleKey = PreferencesKeys.stringKey("title_Change_Low_battery_level_key");
    public static final Preferences.Key<Integer> batteryValueLowKey = PreferencesKeys.intKey("batteryValueLow");
    public static final Preferences.Key<String> ringToneLowKey = PreferencesKeys.stringKey("SelectedMyRingToneLow");
    public static final Preferences.Key<String> ringToneTitleLowKey = PreferencesKeys.stringKey("SelectedMyRingToneTitleLow");
    public static final Preferences.Key<Boolean> vibrateKey = PreferencesKeys.booleanKey("vibrate_key");
    public static final Preferences.Key<Boolean> increaseVolumeSilentKey = PreferencesKeys.booleanKey("increase_volume_in_silent_key");
    public static final Preferences.Key<Integer> repeatForLowKey = PreferencesKeys.intKey("repeatForLow");
    public static final Preferences.Key<Integer> appVersionCodeKey = PreferencesKeys.intKey("AppVersionCodeFBA");

    // These keys are created but not stored.
    static {
        PreferencesKeys.booleanKey("AllPermissionGranted");
        PreferencesKeys.booleanKey("Storage_Permission");
        PreferencesKeys.booleanKey("FullBatteryAutoStart");
    }

    public SettingsKeys(Context context) {
        h5.h_2.e("context", context);
        this.context = context;
    }

    /**
     * The three builders share the same data store flow and differ only in mapper type and the
     * numbers passed to it and to SessionReadRecovery: "", 0 or 100 as the second mapper argument.
     */
    public static FlowCombiner buildThemeState(SettingsKeys settings) {
        Flow<Preferences> data = DataStoreProvider.getDataStore(settings.context).getData();
        return new FlowCombiner(new DataMapper(data, "", 2), new SessionReadRecovery(3, null, 11));
    }

    public static FlowCombiner buildLowBatteryState(SettingsKeys settings) {
        Flow<Preferences> data = DataStoreProvider.getDataStore(settings.context).getData();
        return new FlowCombiner(new IntDataMapper(data, 0, 5), new SessionReadRecovery(3, null, 10));
    }

    public static FlowCombiner buildFullBatteryState(SettingsKeys settings) {
        Flow<Preferences> data = DataStoreProvider.getDataStore(settings.context).getData();
        return new FlowCombiner(new IntDataMapper(data, 100, 3), new SessionReadRecovery(3, null, 6));
    }

    public FlowCombiner switchA() {
        return buildLowBatteryState(this);
    }

    public FlowCombiner switchB() {
        return buildThemeState(this);
    }

    /**
     * The full-alarm preferences file: the "buttonSetting" flag (full alarm on) and
     * FULL_SERVICE_STATE. The callers also name it AlarmPrefs, prefs.PreferenceKeys, SettingsStore
     * and FullAlarmChecks.
     */
    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("full_battery_alarm", Context.MODE_PRIVATE);
    }

    public static SharedPreferences getPrefs(Context context) {
        return prefs(context);
    }

    public static boolean isEnabled(Context context) {
        return prefs(context).getBoolean("buttonSetting", false);
    }

    public static boolean isFullServiceEnabled(Context context) {
        return isEnabled(context);
    }

    public static boolean isServiceEnabled(Context context) {
        return isEnabled(context);
    }

    public static void setEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean("buttonSetting", enabled).apply();
    }

    /** prefs, as the home screen names it (prefs.PrefsProvider). */
    public static SharedPreferences defaultPrefs(Context context) {
        return prefs(context);
    }
}
