/*
 * Stores one String under the key named "SelectedMyRingToneLow", one of the names
 * SharedPreferencesMigration migrates. create copies the value into a new instance bound to the
 * MutablePreferences. invoke runs that copy's invokeSuspend synchronously and ignores its return
 * value.
 */
package app.sessions;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Writes the String value under ringToneLowKey. invoke binds the preferences through create and then runs
 * invokeSuspend once.
 */
public final class SaveLowRingToneSetting extends SuspendLambda implements Function2<MutablePreferences, Continuation<Unit>, Object> {
    public final String $value;
    /**
     * Set only on copies made by create; it stays null here after either constructor.
     */
    public Object L$0;

    public SaveLowRingToneSetting(String str, Continuation continuation) {
        super(2, continuation);
        this.$value = str;
    }

    /** The form the Kotlin savers use: the edit lambda before DataStore binds it. */
    public SaveLowRingToneSetting(String str) {
        // The continuation starts null and is supplied by create.
        this(str, null);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SaveLowRingToneSetting saveLowRingToneSetting = new SaveLowRingToneSetting(this.$value, continuation);
        saveLowRingToneSetting.L$0 = obj;
        return saveLowRingToneSetting;
    }

    @Override
    public final Object invoke(MutablePreferences preferences, Continuation<Unit> continuation) {
        SaveLowRingToneSetting saveLowRingToneSetting = (SaveLowRingToneSetting) create(preferences, continuation);
        Unit unit = Unit.INSTANCE;
        saveLowRingToneSetting.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Throws only for a failed Result, which the Unit from invoke never is.
        ResultKt.throwOnFailure(result);
        MutablePreferences preferences = (MutablePreferences) this.L$0;
        // The String is stored as given, with no check or trimming.
        preferences.set(SettingsKeys.ringToneLowKey, this.$value);
        return V4.j.a;
    }
}
