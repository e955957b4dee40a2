/*
 * Copies one setting from each emitted preferences snapshot into a MyIntentService, with kind
 * choosing the setting: 0 actual full charge, 1 the full battery level, 2 the increase-volume
 * flag, 3 the repeat count, and any other value the vibrate flag. Each branch reads its key, uses
 * a default when the key is absent, posts the result to the service's matching live data and
 * returns j.a.
 */
package app.service.bridge;

import app.sessions.SettingsKeys;

import com.fensanix.myfullbatteryalarm.service.MyIntentService;

import androidx.datastore.preferences.core.Preferences;

import kotlinx.coroutines.flow.FlowCollector;

import V4.j;

import kotlin.coroutines.Continuation;

public final class MyIntentServicePrefsHandler implements FlowCollector<Object> {
    public final int kind;
    public final MyIntentService service;

    public MyIntentServicePrefsHandler(MyIntentService service, int kind) {
        this.kind = kind;
        this.service = service;
    }

    @Override
    public final Object emit(Object preferences, Continuation continuation) {
        switch (this.kind) {
            case 0:
                Boolean actualFullCharge = (Boolean) ((Preferences) preferences).get(SettingsKeys.actualFullChargeKey);
                // An absent actual-full-charge flag counts as false, while the other two flags in
                // this class default to true.
                service.actualFullChargeData.postValue(actualFullCharge != null ? actualFullCharge.booleanValue() : false);
                return j.a;
            case 1:
                Integer fullLevel = (Integer) ((Preferences) preferences).get(SettingsKeys.batteryValueKey);
                // An unset full level becomes 100; it goes straight into targetPercent and is then
                // posted to fullLevelData, so the field holds it before observers are called.
                int intValue = fullLevel != null ? fullLevel.intValue() : 100;
                this.service.targetPercent = Integer.valueOf(intValue);
                service.fullLevelData.postValue(Integer.valueOf(intValue));
                return j.a;
            case 2:
                Boolean increaseVolume = (Boolean) ((Preferences) preferences).get(SettingsKeys.increaseVolumeSilentFullKey);
                service.increaseVolumeData.postValue(increaseVolume != null ? increaseVolume.booleanValue() : true);
                return j.a;
            case 3:
                Integer repeatCount = (Integer) ((Preferences) preferences).get(SettingsKeys.repeatForFullKey);
                // An absent repeat count becomes 5.
                service.repeatData.postValue(Integer.valueOf(repeatCount != null ? repeatCount.intValue() : 5));
                return j.a;
            // Any kind outside 0 to 3, negative values included, reads the vibrate key.
            default:
                Boolean vibrate = (Boolean) ((Preferences) preferences).get(SettingsKeys.vibrateFullKey);
                service.vibrateData.postValue(vibrate != null ? vibrate.booleanValue() : true);
                return j.a;
        }
    }
}
