/*
 * Stores one int under the key named "repeatForLow", which SettingsKeys also exposes as
 * REPEAT_FOR_LOW. invoke gets a bound copy from create, runs its invokeSuspend at once and returns
 * Unit, ignoring the value invokeSuspend returns.
 */
package app.sessions;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Writes value under repeatForLowKey. Arity 2 matches invoke, which receives the preferences and a
 * continuation.
 */
public final class SaveRepeatForLowSetting extends SuspendLambda implements Function2<MutablePreferences, Continuation<Unit>, Object> {
    public final int $value;
    /**
     * Stays null on constructor-built instances, so calling invokeSuspend on one fails with
     * NullPointerException at set.
     */
    public Object L$0;

    public SaveRepeatForLowSetting(int value, Continuation continuation) {
        super(2, continuation);
        this.$value = value;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // A fresh copy binds the preferences in L$0, which invokeSuspend reads when it runs.
        SaveRepeatForLowSetting saveRepeatForLowSetting = new SaveRepeatForLowSetting(this.$value, continuation);
        saveRepeatForLowSetting.L$0 = obj;
        return saveRepeatForLowSetting;
    }

    @Override
    public final Object invoke(MutablePreferences preferences, Continuation<Unit> continuation) {
        SaveRepeatForLowSetting saveRepeatForLowSetting = (SaveRepeatForLowSetting) create(preferences, continuation);
        Unit unit = Unit.INSTANCE;
        saveRepeatForLowSetting.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Only a failed Result makes this throw; the Unit from invoke passes.
        ResultKt.throwOnFailure(result);
        MutablePreferences preferences = (MutablePreferences) this.L$0;
        // Any int is kept as given: 0 or a negative value is stored unchanged.
        preferences.set(SettingsKeys.repeatForLowKey, new Integer(this.$value));
        return V4.j.a;
    }
}
