/*
 * Turns a Context into the DataStore migrations that carry old SharedPreferences data over. The
 * shared instance records its target only by owner class, name and JVM signature. The work is in
 * invoke, which calls the androidx library function once per name.
 */
package app.sessions;

import android.content.Context;

import androidx.datastore.core.DataMigration;
import androidx.datastore.preferences.core.Preferences;

import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

import static androidx.datastore.preferences.SharedPreferencesMigrationKt.SharedPreferencesMigration;

/**
 * Function object naming DataStoreProvider.sharedPreferencesMigration. invoke returns one migration per
 * preference name for the given Context.
 */
public final class SharedPreferencesMigration extends FunctionReferenceImpl implements Function1 {
    /**
     * Arity 1 matches invoke's single Context argument.
     */
    public static final SharedPreferencesMigration SHARED_PREFERENCES_MIGRATION = new SharedPreferencesMigration(1, DataStoreProvider.class,
            "sharedPreferencesMigration", "sharedPreferencesMigration(Landroid/content/Context;)Ljava/util/List;", 1);

    public SharedPreferencesMigration(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object obj) {
        // Any argument that is not a Context fails here with ClassCastException.
        Context p0 = (Context) obj;
        h5.h_2.e("p0", p0);
        // Without new, these calls resolve to the statically imported library function, not this
        // class's constructor. Its second argument is a SharedPreferences file name, and with no
        // key set given, every key of that file is migrated. The list covers each key name in
        // SettingsKeys except the two ringtone-title names, plus the three names SettingsKeys
        // creates in its static block: 17 in all, kept in array order.
        return (List) ArraysKt.asList(new DataMigration[]{SharedPreferencesMigration(p0, "themePrefNew"), SharedPreferencesMigration(p0, "title_Change_Low_battery_level_key"),
                SharedPreferencesMigration(p0, "batteryValueLow"), SharedPreferencesMigration(p0, "SelectedMyRingToneLow"), SharedPreferencesMigration(p0, "vibrate_key"),
                SharedPreferencesMigration(p0, "increase_volume_in_silent_key"), SharedPreferencesMigration(p0, "repeatForLow"),
                SharedPreferencesMigration(p0, "batteryValue"), SharedPreferencesMigration(p0, "SelectedMyRingTone"),
                SharedPreferencesMigration(p0, "vibrate_key_full"), SharedPreferencesMigration(p0, "increase_volume_in_silent_key_full"),
                SharedPreferencesMigration(p0, "repeatForFull"), SharedPreferencesMigration(p0, "actual_full_charge_key"),
                SharedPreferencesMigration(p0, "AppVersionCodeFBA"), SharedPreferencesMigration(p0, "AllPermissionGranted"),
                SharedPreferencesMigration(p0, "Storage_Permission"), SharedPreferencesMigration(p0, "FullBatteryAutoStart")});
    }
}
