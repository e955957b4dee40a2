/*
 * Stores one int under the key named "repeatForFull", also reachable as
 * SettingsKeys.REPEAT_FOR_FULL. create binds a copy to the MutablePreferences, and invokeSuspend
 * on that copy sets the boxed value.
 */
package app.sessions;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Writes value under repeatForFullKey. Arity 2 matches invoke, which receives the preferences and a
 * continuation.
 */
public final class SaveRepeatForFullSetting extends SuspendLambda implements Function2<MutablePreferences, Continuation<Unit>, Object> {
    public final int $value;
    /**
     * Null on the instance from the constructor; only create's copy carries the preferences, so
     * invokeSuspend must run on that copy.
     */
    public Object L$0;

    public SaveRepeatForFullSetting(int value, Continuation continuation) {
        super(2, continuation);
        this.$value = value;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SaveRepeatForFullSetting saveRepeatForFullSetting = new SaveRepeatForFullSetting(this.$value, continuation);
        saveRepeatForFullSetting.L$0 = obj;
        return saveRepeatForFullSetting;
    }

    @Override
    public final Object invoke(MutablePreferences preferences, Continuation<Unit> continuation) {
        // invoke does not suspend; the write is done by the time it returns Unit.
        SaveRepeatForFullSetting saveRepeatForFullSetting = (SaveRepeatForFullSetting) create(preferences, continuation);
        Unit unit = Unit.INSTANCE;
        saveRepeatForFullSetting.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Never throws for the Unit that invoke passes.
        ResultKt.throwOnFailure(result);
        MutablePreferences preferences = (MutablePreferences) this.L$0;
        // Stored without a range check: 3 goes in as 3.
        preferences.set(SettingsKeys.repeatForFullKey, new Integer(this.$value));
        return V4.j.a;
    }
}
