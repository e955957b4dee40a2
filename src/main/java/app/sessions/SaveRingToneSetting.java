/*
 * Stores one String under the key named "SelectedMyRingTone", which SharedPreferencesMigration
 * lists. create returns a new instance carrying the value, with the MutablePreferences in L$0.
 * invoke runs that instance's invokeSuspend straight away, so the set is done when invoke returns.
 */
package app.sessions;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Writes the String value under ringToneKey. invoke binds the preferences through create and then runs
 * invokeSuspend once.
 */
public final class SaveRingToneSetting extends SuspendLambda implements Function2<MutablePreferences, Continuation<Unit>, Object> {
    public final String $value;
    /**
     * Unset on the instance the constructors build; invokeSuspend needs the copy from create.
     */
    public Object L$0;

    public SaveRingToneSetting(String str, Continuation continuation) {
        super(2, continuation);
        this.$value = str;
    }

    /** The form the Kotlin savers use: the edit lambda before DataStore binds it. */
    public SaveRingToneSetting(String str) {
        // Passes a null continuation; the bound copy gets the caller's continuation from create.
        this(str, null);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SaveRingToneSetting saveRingToneSetting = new SaveRingToneSetting(this.$value, continuation);
        saveRingToneSetting.L$0 = obj;
        return saveRingToneSetting;
    }

    @Override
    public final Object invoke(MutablePreferences preferences, Continuation<Unit> continuation) {
        SaveRingToneSetting saveRingToneSetting = (SaveRingToneSetting) create(preferences, continuation);
        Unit unit = Unit.INSTANCE;
        saveRingToneSetting.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // The Unit passed by invoke is never a failed Result, so this does not throw there.
        ResultKt.throwOnFailure(result);
        MutablePreferences preferences = (MutablePreferences) this.L$0;
        preferences.set(SettingsKeys.ringToneKey, this.$value);
        // invoke drops this return value and returns Unit.
        return V4.j.a;
    }
}
