package app.sessions;

import M3.u0_2;

/**
 * Writes the String value under lowBatteryTitleKey. d binds the preferences through j and then
 * runs l once.
 */
public final class SaveLowBatteryTitleSetting extends a5.h_2 implements g5.p_2 {
    public final String $value;
    public Object L$0;

    public SaveLowBatteryTitleSetting(String str, Y4.d_2 continuation) {
        super(2, continuation);
        this.$value = str;
    }

    @Override
    public final Y4.d_2 j(Y4.d_2 continuation, Object obj) {
        // A fresh copy keeps value and binds the preferences for l to read.
        SaveLowBatteryTitleSetting saveLowBatteryTitleSetting = new SaveLowBatteryTitleSetting(this.$value, continuation);
        saveLowBatteryTitleSetting.L$0 = obj;
        return saveLowBatteryTitleSetting;
    }

    @Override
    public final Object d(Object obj, Object continuation) {
        h0.b_2 preferences = (h0.b_2) obj;
        SaveLowBatteryTitleSetting saveLowBatteryTitleSetting = (SaveLowBatteryTitleSetting) j((Y4.d_2) continuation, preferences);
        V4.j unit = V4.j.a;
        saveLowBatteryTitleSetting.l(unit);
        return unit;
    }

    @Override
    public final Object l(Object obj) {
        u0_2.H(obj);
        h0.b_2 preferences = (h0.b_2) this.L$0;
        h0.d_2 themeKey = SettingsKeys.themePrefKey;
        // The string is stored as given; null is not checked here.
        preferences.d(SettingsKeys.lowBatteryTitleKey, this.$value);
        return V4.j.a;
    }
}
