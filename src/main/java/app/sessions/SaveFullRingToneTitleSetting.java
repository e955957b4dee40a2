package app.sessions;

import M3.u0_2;

/**
 * Writes the String value under ringToneTitleFullKey, separate from the tone key itself. d binds
 * the preferences and runs l once.
 */
public final class SaveFullRingToneTitleSetting extends a5.h_2 implements g5.p_2 {
    public final String $value;
    public Object L$0;

    public SaveFullRingToneTitleSetting(String str, Y4.d_2 continuation) {
        super(2, continuation);
        this.$value = str;
    }

    @Override
    public final Y4.d_2 j(Y4.d_2 continuation, Object obj) {
        // A fresh copy keeps value and binds the preferences in L$0.
        SaveFullRingToneTitleSetting saveFullRingToneTitleSetting = new SaveFullRingToneTitleSetting(this.$value, continuation);
        saveFullRingToneTitleSetting.L$0 = obj;
        return saveFullRingToneTitleSetting;
    }

    @Override
    public final Object d(Object obj, Object continuation) {
        h0.b_2 preferences = (h0.b_2) obj;
        SaveFullRingToneTitleSetting saveFullRingToneTitleSetting = (SaveFullRingToneTitleSetting) j((Y4.d_2) continuation, preferences);
        V4.j unit = V4.j.a;
        saveFullRingToneTitleSetting.l(unit);
        return unit;
    }

    @Override
    public final Object l(Object obj) {
        u0_2.H(obj);
        h0.b_2 preferences = (h0.b_2) this.L$0;
        h0.d_2 themeKey = SettingsKeys.themePrefKey;
        // The string is stored as given; null is not checked here.
        preferences.d(SettingsKeys.ringToneTitleFullKey, this.$value);
        return V4.j.a;
    }
}
