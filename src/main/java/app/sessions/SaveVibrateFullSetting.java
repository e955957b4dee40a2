package app.sessions;

import M3.u0_2;

/**
 * Writes the boolean value under vibrateFullKey. d binds the preferences through j and then runs
 * l.
 */
public final class SaveVibrateFullSetting extends a5.h_2 implements g5.p_2 {
    public final boolean $value;
    public Object L$0;

    public SaveVibrateFullSetting(boolean z, Y4.d_2 continuation) {
        super(2, continuation);
        this.$value = z;
    }

    @Override
    public final Y4.d_2 j(Y4.d_2 continuation, Object obj) {
        // A fresh copy keeps value and binds the preferences in L$0.
        SaveVibrateFullSetting saveVibrateFullSetting = new SaveVibrateFullSetting(this.$value, continuation);
        saveVibrateFullSetting.L$0 = obj;
        return saveVibrateFullSetting;
    }

    @Override
    public final Object d(Object obj, Object continuation) {
        h0.b_2 preferences = (h0.b_2) obj;
        SaveVibrateFullSetting saveVibrateFullSetting = (SaveVibrateFullSetting) j((Y4.d_2) continuation, preferences);
        V4.j unit = V4.j.a;
        saveVibrateFullSetting.l(unit);
        return unit;
    }

    @Override
    public final Object l(Object obj) {
        u0_2.H(obj);
        ((h0.b_2) this.L$0).d(SettingsKeys.vibrateFullKey, this.$value);
        return V4.j.a;
    }
}
