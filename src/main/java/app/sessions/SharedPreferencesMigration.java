package app.sessions;

import android.content.Context;

/**
 * Function object naming DataStoreProvider.sharedPreferencesMigration. f returns one migration per
 * preference name for the given Context.
 */
public final class SharedPreferencesMigration extends h5.g_2 implements g5.l_2 {
    public static final SharedPreferencesMigration SHARED_PREFERENCES_MIGRATION = new SharedPreferencesMigration(1, DataStoreProvider.class,
            "sharedPreferencesMigration", "sharedPreferencesMigration(Landroid/content/Context;)Ljava/util/List;", 1);

    public SharedPreferencesMigration(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object f(Object obj) {
        Context p0 = (Context) obj;
        // A null Context is rejected before any migration is built.
        h5.h_2.e("p0", p0);
        n5.c_2[] properties = DataStoreProvider.delegatedProperties;
        // A value carries over only when its name here equals a key string in SettingsKeys. The
        // list also includes the three names SettingsKeys creates only in its static block.
        return W4.k_2.N(new f0.c_2[]{g0.l_2.a(p0, "themePrefNew"), g0.l_2.a(p0, "title_Change_Low_battery_level_key"),
                g0.l_2.a(p0, "batteryValueLow"), g0.l_2.a(p0, "SelectedMyRingToneLow"), g0.l_2.a(p0, "vibrate_key"),
                g0.l_2.a(p0, "increase_volume_in_silent_key"), g0.l_2.a(p0, "repeatForLow"),
                g0.l_2.a(p0, "batteryValue"), g0.l_2.a(p0, "SelectedMyRingTone"),
                g0.l_2.a(p0, "vibrate_key_full"), g0.l_2.a(p0, "increase_volume_in_silent_key_full"),
                g0.l_2.a(p0, "repeatForFull"), g0.l_2.a(p0, "actual_full_charge_key"),
                g0.l_2.a(p0, "AppVersionCodeFBA"), g0.l_2.a(p0, "AllPermissionGranted"),
                g0.l_2.a(p0, "Storage_Permission"), g0.l_2.a(p0, "FullBatteryAutoStart")});
    }
}
