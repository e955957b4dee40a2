/*
 * Stores one int under the key named "themePrefNew", one of the names SharedPreferencesMigration
 * migrates. invoke binds a copy via create and runs its invokeSuspend synchronously.
 */
package app.sessions;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Writes value under themePrefKey. invoke binds the preferences through create and then runs
 * invokeSuspend once.
 */
public final class SaveThemePrefSetting extends SuspendLambda implements Function2<MutablePreferences, Continuation<Unit>, Object> {
    public final int $value;
    /**
     * Only copies made by create have it; it is null after either constructor.
     */
    public Object L$0;

    public SaveThemePrefSetting(int value, Continuation continuation) {
        super(2, continuation);
        this.$value = value;
    }

    /** The form the Kotlin savers use: the edit lambda before DataStore binds it. */
    public SaveThemePrefSetting(int value) {
        // The null continuation is replaced on the bound copy by the one create receives.
        this(value, null);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SaveThemePrefSetting saveThemePrefSetting = new SaveThemePrefSetting(this.$value, continuation);
        saveThemePrefSetting.L$0 = obj;
        return saveThemePrefSetting;
    }

    @Override
    public final Object invoke(MutablePreferences preferences, Continuation<Unit> continuation) {
        // A new copy per invoke leaves this instance unbound and reusable.
        SaveThemePrefSetting saveThemePrefSetting = (SaveThemePrefSetting) create(preferences, continuation);
        Unit unit = Unit.INSTANCE;
        saveThemePrefSetting.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Throws only when handed a failed Result, never for invoke's Unit.
        ResultKt.throwOnFailure(result);
        MutablePreferences preferences = (MutablePreferences) this.L$0;
        // The int is stored unchecked, so 7 is stored as 7.
        preferences.set(SettingsKeys.themePrefKey, new Integer(this.$value));
        return V4.j.a;
    }
}
