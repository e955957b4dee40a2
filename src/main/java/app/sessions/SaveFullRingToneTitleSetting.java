/*
 * A DataStore edit step storing one String under the key named "SelectedMyRingToneTitleFull".
 * invoke makes a bound copy through create and runs its invokeSuspend directly, so the write is
 * complete before invoke returns. That name is not among those SharedPreferencesMigration lists.
 */
package app.sessions;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Writes the String value under ringToneTitleFullKey, separate from the tone key itself. invoke binds
 * the preferences and runs invokeSuspend once.
 */
public final class SaveFullRingToneTitleSetting extends SuspendLambda implements Function2<MutablePreferences, Continuation<Unit>, Object> {
    public final String $value;
    /**
     * Holds the MutablePreferences only on copies made by create; invokeSuspend on a
     * constructor-built instance would cast null and fail at set.
     */
    public Object L$0;

    public SaveFullRingToneTitleSetting(String str, Continuation continuation) {
        super(2, continuation);
        this.$value = str;
    }

    /** The form the Kotlin savers use: the edit lambda before DataStore binds it. */
    public SaveFullRingToneTitleSetting(String str) {
        // A null continuation is passed on to SuspendLambda; create later supplies the real one
        // for the bound copy.
        this(str, null);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SaveFullRingToneTitleSetting saveFullRingToneTitleSetting = new SaveFullRingToneTitleSetting(this.$value, continuation);
        saveFullRingToneTitleSetting.L$0 = obj;
        return saveFullRingToneTitleSetting;
    }

    @Override
    public final Object invoke(MutablePreferences preferences, Continuation<Unit> continuation) {
        SaveFullRingToneTitleSetting saveFullRingToneTitleSetting = (SaveFullRingToneTitleSetting) create(preferences, continuation);
        Unit unit = Unit.INSTANCE;
        // The value invokeSuspend returns is dropped, and invoke returns Unit.
        saveFullRingToneTitleSetting.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        MutablePreferences preferences = (MutablePreferences) this.L$0;
        preferences.set(SettingsKeys.ringToneTitleFullKey, this.$value);
        return V4.j.a;
    }
}
