package app.sessions;

import M3.u0_2;

/**
 * Writes value under repeatForLowKey. Arity 2 matches d, which receives the preferences and a
 * continuation.
 */
public final class SaveRepeatForLowSetting extends a5.h_2 implements g5.p_2 {
    public final int $value;
    public Object L$0;

    public SaveRepeatForLowSetting(int value, Y4.d_2 continuation) {
        super(2, continuation);
        this.$value = value;
    }

    @Override
    public final Y4.d_2 j(Y4.d_2 continuation, Object obj) {
        // A fresh copy binds the preferences in L$0, which l reads when it runs.
        SaveRepeatForLowSetting saveRepeatForLowSetting = new SaveRepeatForLowSetting(this.$value, continuation);
        saveRepeatForLowSetting.L$0 = obj;
        return saveRepeatForLowSetting;
    }

    @Override
    public final Object d(Object obj, Object continuation) {
        h0.b_2 preferences = (h0.b_2) obj;
        SaveRepeatForLowSetting saveRepeatForLowSetting = (SaveRepeatForLowSetting) j((Y4.d_2) continuation, preferences);
        V4.j unit = V4.j.a;
        saveRepeatForLowSetting.l(unit);
        return unit;
    }

    @Override
    public final Object l(Object obj) {
        u0_2.H(obj);
        h0.b_2 preferences = (h0.b_2) this.L$0;
        h0.d_2 themeKey = SettingsKeys.themePrefKey;
        // The int is boxed, matching the int-typed key.
        preferences.d(SettingsKeys.repeatForLowKey, new Integer(this.$value));
        return V4.j.a;
    }
}
