package app.sessions;

import M3.u0_2;

/**
 * Writes value under repeatForFullKey. Arity 2 matches d, which receives the preferences and a
 * continuation.
 */
public final class SaveRepeatForFullSetting extends a5.h_2 implements g5.p_2 {
    public final int $value;
    public Object L$0;

    public SaveRepeatForFullSetting(int value, Y4.d_2 continuation) {
        super(2, continuation);
        this.$value = value;
    }

    @Override
    public final Y4.d_2 j(Y4.d_2 continuation, Object obj) {
        // Each run gets a fresh copy bound to the given preferences, so one instance can be
        // reused.
        SaveRepeatForFullSetting saveRepeatForFullSetting = new SaveRepeatForFullSetting(this.$value, continuation);
        saveRepeatForFullSetting.L$0 = obj;
        return saveRepeatForFullSetting;
    }

    @Override
    public final Object d(Object obj, Object continuation) {
        h0.b_2 preferences = (h0.b_2) obj;
        SaveRepeatForFullSetting saveRepeatForFullSetting = (SaveRepeatForFullSetting) j((Y4.d_2) continuation, preferences);
        V4.j unit = V4.j.a;
        saveRepeatForFullSetting.l(unit);
        return unit;
    }

    @Override
    public final Object l(Object obj) {
        u0_2.H(obj);
        h0.b_2 preferences = (h0.b_2) this.L$0;
        h0.d_2 themeKey = SettingsKeys.themePrefKey;
        // The int is boxed, matching the int-typed key.
        preferences.d(SettingsKeys.repeatForFullKey, new Integer(this.$value));
        return V4.j.a;
    }
}
