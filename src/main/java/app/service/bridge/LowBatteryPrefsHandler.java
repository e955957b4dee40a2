package app.service.bridge;

import app.sessions.SettingsKeys;

import com.fensanix.myfullbatteryalarm.service.LowBatteryService;

import h0.b_2;

import u5.h_2;

import V4.j;

import Y4.d_2;

public final class LowBatteryPrefsHandler implements h_2 {
    public final int kind;
    public final LowBatteryService service;

    public LowBatteryPrefsHandler(LowBatteryService service, int kind) {
        this.kind = kind;
        this.service = service;
    }

    @Override
    public final Object c(Object preferences, d_2 continuation) {
        // The kind fixed at construction picks the one setting read on each call, and any kind
        // above 2 reads the vibrate key.
        switch (this.kind) {
            case 0:
                Integer lowLevel = (Integer) ((b_2) preferences).c(SettingsKeys.batteryValueLowKey);
                // A missing low level falls back to 10, and the same value is stored on the
                // service before it is passed on.
                int intValue = lowLevel != null ? lowLevel.intValue() : 10;
                this.service.batteryLevel = Integer.valueOf(intValue);
                service.lowLevelData.h(Integer.valueOf(intValue));
                return j.a;
            case 1:
                Boolean increaseVolume = (Boolean) ((b_2) preferences).c(SettingsKeys.increaseVolumeSilentKey);
                // The boolean settings here default to true and the repeat count to 5 when the key
                // is absent.
                service.powerSaveData.h(increaseVolume != null ? increaseVolume.booleanValue() : true);
                return j.a;
            case 2:
                Integer repeatCount = (Integer) ((b_2) preferences).c(SettingsKeys.repeatForLowKey);
                service.deviceLevelData.h(Integer.valueOf(repeatCount != null ? repeatCount.intValue() : 5));
                return j.a;
            default:
                Boolean vibrate = (Boolean) ((b_2) preferences).c(SettingsKeys.vibrateKey);
                service.alarmActiveData.h(vibrate != null ? vibrate.booleanValue() : true);
                return j.a;
        }
    }
}
