/*
 * Stores one boolean under the key named "vibrate_key", one of the names
 * SharedPreferencesMigration migrates. create binds a copy to the MutablePreferences, and invoke
 * runs that copy's invokeSuspend without suspending.
 */
package app.sessions;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Writes the boolean value under vibrateKey. invoke binds the preferences through create and then
 * runs invokeSuspend.
 */
public final class SaveVibrateSetting extends SuspendLambda implements Function2<MutablePreferences, Continuation<Unit>, Object> {
    public final boolean $value;
    /**
     * Set only on copies from create; the constructors leave it null, and invokeSuspend would then
     * fail at set.
     */
    public Object L$0;

    public SaveVibrateSetting(boolean z, Continuation continuation) {
        super(2, continuation);
        this.$value = z;
    }

    /** The form the Kotlin savers use: the edit lambda before DataStore binds it. */
    public SaveVibrateSetting(boolean z) {
        // Uses a null continuation; create passes the real one to the bound copy.
        this(z, null);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SaveVibrateSetting saveVibrateSetting = new SaveVibrateSetting(this.$value, continuation);
        saveVibrateSetting.L$0 = obj;
        return saveVibrateSetting;
    }

    @Override
    public final Object invoke(MutablePreferences preferences, Continuation<Unit> continuation) {
        SaveVibrateSetting saveVibrateSetting = (SaveVibrateSetting) create(preferences, continuation);
        Unit unit = Unit.INSTANCE;
        saveVibrateSetting.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Throws only for a failed Result, which invoke's Unit never is.
        ResultKt.throwOnFailure(result);
        ((MutablePreferences) this.L$0).set(SettingsKeys.vibrateKey, this.$value);
        // invoke ignores this and returns Unit.
        return V4.j.a;
    }
}
