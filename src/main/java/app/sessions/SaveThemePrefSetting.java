package app.sessions;

import M3.u0_2;

/**
 * Writes value under themePrefKey. d binds the preferences through j and then runs l once.
 */
public final class SaveThemePrefSetting extends a5.h_2 implements g5.p_2 {
    public final int $value;
    public Object L$0;

    public SaveThemePrefSetting(int value, Y4.d_2 continuation) {
        super(2, continuation);
        this.$value = value;
    }

    @Override
    public final Y4.d_2 j(Y4.d_2 continuation, Object obj) {
        // A fresh copy keeps value and binds the preferences in L$0.
        SaveThemePrefSetting saveThemePrefSetting = new SaveThemePrefSetting(this.$value, continuation);
        saveThemePrefSetting.L$0 = obj;
        return saveThemePrefSetting;
    }

    @Override
    public final Object d(Object obj, Object continuation) {
        h0.b_2 preferences = (h0.b_2) obj;
        SaveThemePrefSetting saveThemePrefSetting = (SaveThemePrefSetting) j((Y4.d_2) continuation, preferences);
        V4.j unit = V4.j.a;
        saveThemePrefSetting.l(unit);
        return unit;
    }

    @Override
    public final Object l(Object obj) {
        u0_2.H(obj);
        h0.b_2 preferences = (h0.b_2) this.L$0;
        h0.d_2 themeKey = SettingsKeys.themePrefKey;
        // The int is boxed, matching the int-typed key.
        preferences.d(SettingsKeys.themePrefKey, new Integer(this.$value));
        return V4.j.a;
    }
}
