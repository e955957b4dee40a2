/*
 * Stores one String under the key named "SelectedMyRingToneTitleLow". invoke does not suspend: it
 * asks create for a copy holding the value and the MutablePreferences, calls that copy's
 * invokeSuspend with Unit and returns Unit. The name is absent from SharedPreferencesMigration's
 * list.
 */
package app.sessions;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Writes the String value under ringToneTitleLowKey, separate from ringToneLowKey. invoke binds the
 * preferences and runs invokeSuspend once.
 */
public final class SaveLowRingToneTitleSetting extends SuspendLambda implements Function2<MutablePreferences, Continuation<Unit>, Object> {
    public final String $value;
    /**
     * Bound per copy by create; on an instance from either constructor it is null, and
     * invokeSuspend would fail at set.
     */
    public Object L$0;

    public SaveLowRingToneTitleSetting(String str, Continuation continuation) {
        super(2, continuation);
        this.$value = str;
    }

    /** The form the Kotlin savers use: the edit lambda before DataStore binds it. */
    public SaveLowRingToneTitleSetting(String str) {
        // Delegates with a null continuation; create supplies the one passed to invoke.
        this(str, null);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SaveLowRingToneTitleSetting saveLowRingToneTitleSetting = new SaveLowRingToneTitleSetting(this.$value, continuation);
        saveLowRingToneTitleSetting.L$0 = obj;
        return saveLowRingToneTitleSetting;
    }

    @Override
    public final Object invoke(MutablePreferences preferences, Continuation<Unit> continuation) {
        // Creating a copy instead of binding this object lets one instance be invoked again for
        // another edit.
        SaveLowRingToneTitleSetting saveLowRingToneTitleSetting = (SaveLowRingToneTitleSetting) create(preferences, continuation);
        Unit unit = Unit.INSTANCE;
        saveLowRingToneTitleSetting.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        MutablePreferences preferences = (MutablePreferences) this.L$0;
        preferences.set(SettingsKeys.ringToneTitleLowKey, this.$value);
        return V4.j.a;
    }
}
