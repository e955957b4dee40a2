/*
 * Stores one String under the key named "title_Change_Low_battery_level_key", which SettingsKeys
 * also exposes as LOW_BATTERY_TITLE. invoke gets a bound copy from create, and that copy's
 * invokeSuspend writes the String before invoke returns.
 */
package app.sessions;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Writes the String value under lowBatteryTitleKey. invoke binds the preferences through create
 * and then runs invokeSuspend once.
 */
public final class SaveLowBatteryTitleSetting extends SuspendLambda implements Function2<MutablePreferences, Continuation<Unit>, Object> {
    public final String $value;
    /**
     * Null until create binds a copy; the constructor-made instance never has it set.
     */
    public Object L$0;

    public SaveLowBatteryTitleSetting(String str, Continuation continuation) {
        super(2, continuation);
        this.$value = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // A fresh copy keeps value and binds the preferences for invokeSuspend to read.
        SaveLowBatteryTitleSetting saveLowBatteryTitleSetting = new SaveLowBatteryTitleSetting(this.$value, continuation);
        saveLowBatteryTitleSetting.L$0 = obj;
        return saveLowBatteryTitleSetting;
    }

    @Override
    public final Object invoke(MutablePreferences preferences, Continuation<Unit> continuation) {
        // A new copy per call keeps this instance unbound, so one instance can serve several
        // edits.
        SaveLowBatteryTitleSetting saveLowBatteryTitleSetting = (SaveLowBatteryTitleSetting) create(preferences, continuation);
        Unit unit = Unit.INSTANCE;
        saveLowBatteryTitleSetting.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // The Unit from invoke is never a failed Result, so this check does not throw on that
        // path.
        ResultKt.throwOnFailure(result);
        MutablePreferences preferences = (MutablePreferences) this.L$0;
        preferences.set(SettingsKeys.lowBatteryTitleKey, this.$value);
        return V4.j.a;
    }
}
