package app.sessions;

import android.content.Context;

public final class SettingsKeys {
    public final Context context;

    /**
     * The Save classes write Integer values to keys made with t, Strings to those made with G, and
     * booleans to those made with c. Each name must stay equal to its string in
     * SharedPreferencesMigration.
     */
    public static final h0.d_2 themePrefKey = r2.f_2.t("themePrefNew");
    public static final h0.d_2 batteryValueKey = r2.f_2.t("batteryValue");
    public static final h0.d_2 ringToneKey = r2.f_2.G("SelectedMyRingTone");
    public static final h0.d_2 ringToneTitleFullKey = r2.f_2.G("SelectedMyRingToneTitleFull");
    public static final h0.d_2 vibrateFullKey = r2.f_2.c("vibrate_key_full");
    public static final h0.d_2 increaseVolumeSilentFullKey = r2.f_2.c("increase_volume_in_silent_key_full");
    public static final h0.d_2 repeatForFullKey = r2.f_2.t("repeatForFull");
    public static final h0.d_2 actualFullChargeKey = r2.f_2.c("actual_full_charge_key");
    public static final h0.d_2 lowBatteryTitleKey = r2.f_2.G("title_Change_Low_battery_level_key");
    public static final h0.d_2 batteryValueLowKey = r2.f_2.t("batteryValueLow");
    public static final h0.d_2 ringToneLowKey = r2.f_2.G("SelectedMyRingToneLow");
    public static final h0.d_2 ringToneTitleLowKey = r2.f_2.G("SelectedMyRingToneTitleLow");
    public static final h0.d_2 vibrateKey = r2.f_2.c("vibrate_key");
    public static final h0.d_2 increaseVolumeSilentKey = r2.f_2.c("increase_volume_in_silent_key");
    public static final h0.d_2 repeatForLowKey = r2.f_2.t("repeatForLow");
    public static final h0.d_2 appVersionCodeKey = r2.f_2.t("AppVersionCodeFBA");

    // These keys are created but not stored.
    static {
        r2.f_2.c("AllPermissionGranted");
        r2.f_2.c("Storage_Permission");
        r2.f_2.c("FullBatteryAutoStart");
    }

    public SettingsKeys(Context context) {
        h5.h_2.e("context", context);
        this.context = context;
    }

    /**
     * The three builders share the same data store flow and differ only in mapper type and the
     * numbers passed to it and to SessionReadRecovery: "", 0 or 100 as the second mapper argument.
     */
    public static o4.A_2 buildThemeState$lambda$0(SettingsKeys settings) {
        u5.g_2 data = ((c0.j) ((c0.a_2) DataStoreProvider.getDataStore(settings.context)).w).getData();
        return new o4.A_2(new DataMapper(data, "", 2), new SessionReadRecovery(3, null, 11));
    }

    public static o4.A_2 buildLowBatteryState$lambda$1(SettingsKeys settings) {
        u5.g_2 data = ((c0.j) ((c0.a_2) DataStoreProvider.getDataStore(settings.context)).w).getData();
        return new o4.A_2(new IntDataMapper(data, 0, 5), new SessionReadRecovery(3, null, 10));
    }

    public static o4.A_2 buildFullBatteryState$lambda$2(SettingsKeys settings) {
        u5.g_2 data = ((c0.j) ((c0.a_2) DataStoreProvider.getDataStore(settings.context)).w).getData();
        return new o4.A_2(new IntDataMapper(data, 100, 3), new SessionReadRecovery(3, null, 6));
    }
}
