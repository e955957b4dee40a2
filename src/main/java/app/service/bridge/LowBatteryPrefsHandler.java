/*
 * Copies one setting from each emitted preferences snapshot into a LowBatteryService, with kind
 * choosing the setting: 0 is the low battery level, 1 the increase-volume flag, 2 the repeat
 * count, and any other value the vibrate flag. Each branch reads its key, uses a default when the
 * key is absent, posts the value to the matching live data and returns j.a.
 */
package app.service.bridge;

import app.sessions.SettingsKeys;

import com.fensanix.myfullbatteryalarm.service.LowBatteryService;

import androidx.datastore.preferences.core.Preferences;

import kotlinx.coroutines.flow.FlowCollector;

import V4.j;

import kotlin.coroutines.Continuation;

public final class LowBatteryPrefsHandler implements FlowCollector<Object> {
    public final int kind;
    public final LowBatteryService service;

    public LowBatteryPrefsHandler(LowBatteryService service, int kind) {
        this.kind = kind;
        this.service = service;
    }

    @Override
    public final Object emit(Object preferences, Continuation continuation) {
        switch (this.kind) {
            case 0:
                Integer lowLevel = (Integer) ((Preferences) preferences).get(SettingsKeys.batteryValueLowKey);
                // An unset low level becomes 10; batteryLevel is set directly as well as posted,
                // so the field is current before posted values reach observers.
                int intValue = lowLevel != null ? lowLevel.intValue() : 10;
                this.service.batteryLevel = Integer.valueOf(intValue);
                service.lowLevelData.postValue(Integer.valueOf(intValue));
                return j.a;
            case 1:
                Boolean increaseVolume = (Boolean) ((Preferences) preferences).get(SettingsKeys.increaseVolumeSilentKey);
                // An absent flag counts as true.
                service.increaseVolumeData.postValue(increaseVolume != null ? increaseVolume.booleanValue() : true);
                return j.a;
            case 2:
                Integer repeatCount = (Integer) ((Preferences) preferences).get(SettingsKeys.repeatForLowKey);
                // An absent repeat count becomes 5, so an empty store posts 5.
                service.repeatData.postValue(Integer.valueOf(repeatCount != null ? repeatCount.intValue() : 5));
                return j.a;
            default:
                Boolean vibrate = (Boolean) ((Preferences) preferences).get(SettingsKeys.vibrateKey);
                service.vibrateData.postValue(vibrate != null ? vibrate.booleanValue() : true);
                return j.a;
        }
    }
}
