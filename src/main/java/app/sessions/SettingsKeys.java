package app.sessions;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

import app.ringtone2.CustomSection;
import app.ringtone2.DefaultSection;
import app.ringtone2.RingtonePickerConfig;
import app.ringtone2.RingtonePickerSettings;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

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

    /**
     * The names the settings savers and MainActivity's coroutines use for the keys above. The
     * slider of the low-level dialog saves through REPEAT_FOR_FULL_INTERVAL, which is the low
     * battery level. The *_ENABLED names are the three boolean keys without a Save*Setting class:
     * FULL and LOW are the full and low "increase volume in silent" keys, and LOW_BATTERY_TITLE_ENABLED
     * the actual-full-charge key.
     */
    public static final Preferences.Key<Integer> REPEAT_FOR_FULL = repeatForFullKey;
    public static final Preferences.Key<Integer> REPEAT_FOR_LOW = repeatForLowKey;
    public static final Preferences.Key<Integer> REPEAT_FOR_FULL_INTERVAL = batteryValueLowKey;
    public static final Preferences.Key<String> LOW_BATTERY_TITLE = lowBatteryTitleKey;
    public static final Preferences.Key<Boolean> REPEAT_FOR_FULL_ENABLED = increaseVolumeSilentFullKey;
    public static final Preferences.Key<Boolean> REPEAT_FOR_LOW_ENABLED = increaseVolumeSilentKey;
    public static final Preferences.Key<Boolean> LOW_BATTERY_TITLE_ENABLED = actualFullChargeKey;
    public static final Preferences.Key<Integer> SETTING_KEY = appVersionCodeKey;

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
    public static FlowCombiner buildFullToneTitleState(SettingsKeys settings) {
        Flow<Preferences> data = DataStoreProvider.getDataStore(settings.context).getData();
        return new FlowCombiner(new DataMapper(data, "", 2), new SessionReadRecovery(3, null, 11));
    }

    public static FlowCombiner buildThemePrefState(SettingsKeys settings) {
        Flow<Preferences> data = DataStoreProvider.getDataStore(settings.context).getData();
        return new FlowCombiner(new IntDataMapper(data, 0, 5), new SessionReadRecovery(3, null, 10));
    }

    public static FlowCombiner buildFullBatteryState(SettingsKeys settings) {
        Flow<Preferences> data = DataStoreProvider.getDataStore(settings.context).getData();
        return new FlowCombiner(new IntDataMapper(data, 100, 3), new SessionReadRecovery(3, null, 6));
    }

    /** The full battery level, as the settings screen observes it. */
    public FlowCombiner<Integer> observeSettings() {
        return buildFullBatteryState(this);
    }

    public FlowCombiner switchA() {
        return buildThemePrefState(this);
    }

    public FlowCombiner switchB() {
        return buildFullToneTitleState(this);
    }

    /**
     * The theme setting (themePrefNew: 0 light, 1 dark, 2 system; the flow buildThemePrefState
     * builds), as MainActivity observes it.
     */
    public FlowCombiner settingsFlow() {
        return buildThemePrefState(this);
    }

    /**
     * The full-alarm preferences file: the "buttonSetting" flag (full alarm on) and
     * FULL_SERVICE_STATE.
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

    /**
     * The ringtone picker's settings for choosing an alarm sound: a system page with the user's own
     * sounds, the default alarm sound and the alarm, notification and ringtone sounds; one sound;
     * previews on the alarm stream, repeated. The given sound (when there is one) is selected.
     */
    public static RingtonePickerSettings buildPickerSettings(Uri uri) {
        RingtonePickerConfig config = new RingtonePickerConfig(
                new CustomSection(),
                new DefaultSection(false, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM), null),
                Arrays.asList(RingtoneManager.TYPE_ALARM, RingtoneManager.TYPE_NOTIFICATION, RingtoneManager.TYPE_RINGTONE));
        List<Uri> selected = uri == null || Uri.EMPTY.equals(uri) ? Collections.<Uri>emptyList() : Collections.singletonList(uri);
        return new RingtonePickerSettings(config, selected, false, AudioManager.STREAM_ALARM, true);
    }

    /** prefs, as the home screen names it. */
    public static SharedPreferences defaultPrefs(Context context) {
        return prefs(context);
    }
}
