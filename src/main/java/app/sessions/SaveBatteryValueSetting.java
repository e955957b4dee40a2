/*
 * Stores one int under the key named "batteryValue". create makes a copy carrying the value and
 * the MutablePreferences, and invokeSuspend performs the single set on that copy.
 */
package app.sessions;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Writes value under batteryValueKey. invoke binds the preferences through create and then runs
 * invokeSuspend once.
 */
public final class SaveBatteryValueSetting extends SuspendLambda implements Function2<MutablePreferences, Continuation<Unit>, Object> {
    public final int $value;
    public Object L$0;

    public SaveBatteryValueSetting(int value, Continuation continuation) {
        super(2, continuation);
        this.$value = value;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SaveBatteryValueSetting saveBatteryValueSetting = new SaveBatteryValueSetting(this.$value, continuation);
        saveBatteryValueSetting.L$0 = obj;
        return saveBatteryValueSetting;
    }

    @Override
    public final Object invoke(MutablePreferences preferences, Continuation<Unit> continuation) {
        // Each invoke builds a new bound copy, so this instance stays unbound and can be reused
        // for later edits.
        SaveBatteryValueSetting saveBatteryValueSetting = (SaveBatteryValueSetting) create(preferences, continuation);
        Unit unit = Unit.INSTANCE;
        saveBatteryValueSetting.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // throwOnFailure throws only for a failed Result; the Unit passed by invoke never is one.
        ResultKt.throwOnFailure(result);
        MutablePreferences preferences = (MutablePreferences) this.L$0;
        preferences.set(SettingsKeys.batteryValueKey, new Integer(this.$value));
        // invoke ignores this return value and hands Unit back to its caller.
        return V4.j.a;
    }
}
