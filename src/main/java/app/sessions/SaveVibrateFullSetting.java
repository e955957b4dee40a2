/*
 * Stores one boolean under the key named "vibrate_key_full". create makes a copy bound to the
 * MutablePreferences, and invoke calls that copy's invokeSuspend directly and returns Unit, so the
 * flag is set once invoke returns.
 */
package app.sessions;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Writes the boolean value under vibrateFullKey. invoke binds the preferences through create and
 * then runs invokeSuspend.
 */
public final class SaveVibrateFullSetting extends SuspendLambda implements Function2<MutablePreferences, Continuation<Unit>, Object> {
    public final boolean $value;
    /**
     * Null until create binds a copy, so a constructor-built instance cannot run invokeSuspend.
     */
    public Object L$0;

    public SaveVibrateFullSetting(boolean z, Continuation continuation) {
        super(2, continuation);
        this.$value = z;
    }

    /** The form the Kotlin savers use: the edit lambda before DataStore binds it. */
    public SaveVibrateFullSetting(boolean z) {
        // The continuation starts null and create supplies the caller's.
        this(z, null);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SaveVibrateFullSetting saveVibrateFullSetting = new SaveVibrateFullSetting(this.$value, continuation);
        saveVibrateFullSetting.L$0 = obj;
        return saveVibrateFullSetting;
    }

    @Override
    public final Object invoke(MutablePreferences preferences, Continuation<Unit> continuation) {
        // Binding a new copy each time keeps this instance free for repeated edits.
        SaveVibrateFullSetting saveVibrateFullSetting = (SaveVibrateFullSetting) create(preferences, continuation);
        Unit unit = Unit.INSTANCE;
        saveVibrateFullSetting.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // invoke passes Unit, so this never throws on that path.
        ResultKt.throwOnFailure(result);
        ((MutablePreferences) this.L$0).set(SettingsKeys.vibrateFullKey, this.$value);
        return V4.j.a;
    }
}
