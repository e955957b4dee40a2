/*
 * Stores each value a flow emits into the SettingsFragment field that kind selects, so the
 * fragment holds the latest value in memory. Kinds 1 and 2 expect a String, and every other kind
 * expects a Number, whose int value is kept.
 */
package app.alarm.settings;

import com.fensanix.myfullbatteryalarm.ui.settings.SettingsFragment;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Copies a collected setting value into the matching field of the settings screen.
 */
public final class SettingsFieldSetter implements FlowCollector<Object> {
    /**
     * Kinds 3 and 6 both write pairedSettingFirst, 4 and 7 both write pairedSettingSecond, and any
     * value above 7 writes selectedThemeIndex.
     */
    public final int kind;
    public final SettingsFragment fragment;

    public SettingsFieldSetter(SettingsFragment settingsFragment, int kind) {
        this.kind = kind;
        this.fragment = settingsFragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        switch (this.kind) {
            case 0:
                // intValue truncates: a Long 3 gives 3, a Double 2.9 gives 2; a null emission
                // throws NullPointerException.
                this.fragment.primaryIntSetting = ((Number) obj).intValue();
                return V4.j.a;
            case 1:
                // The String cast passes null through, so this field can become null.
                this.fragment.primaryTextSetting = (String) obj;
                return V4.j.a;
            case 2:
                this.fragment.secondaryTextSetting = (String) obj;
                return V4.j.a;
            case 3:
                this.fragment.pairedSettingFirst = ((Number) obj).intValue();
                return V4.j.a;
            case 4:
                this.fragment.pairedSettingSecond = ((Number) obj).intValue();
                return V4.j.a;
            case 5:
                this.fragment.extraIntSetting = ((Number) obj).intValue();
                return V4.j.a;
            case 6:
                this.fragment.pairedSettingFirst = ((Number) obj).intValue();
                return V4.j.a;
            case 7:
                this.fragment.pairedSettingSecond = ((Number) obj).intValue();
                return V4.j.a;
            default:
                this.fragment.selectedThemeIndex = ((Number) obj).intValue();
                return V4.j.a;
        }
    }
}
