package app.service.bridge;

import app.sessions.SettingsKeys;

import com.fensanix.myfullbatteryalarm.service.MyIntentService;

import h0.b_2;

import u5.h_2;

import V4.j;

import Y4.d_2;

public final class MyIntentServicePrefsHandler implements h_2 {
    public final int kind;
    public final MyIntentService service;

    public MyIntentServicePrefsHandler(MyIntentService service, int kind) {
        this.kind = kind;
        this.service = service;
    }

    @Override
    public final Object c(Object preferences, d_2 continuation) {
        // The kind fixed at construction picks the one setting read on each call, and any kind
        // above 3 reads the vibrateFull key.
        switch (this.kind) {
            case 0:
                Boolean actualFullCharge = (Boolean) ((b_2) preferences).c(SettingsKeys.actualFullChargeKey);
                // Unlike the other boolean settings here, a missing actual full charge value
                // defaults to false.
                service.ringEnabled.h(actualFullCharge != null ? actualFullCharge.booleanValue() : false);
                return j.a;
            case 1:
                Integer fullLevel = (Integer) ((b_2) preferences).c(SettingsKeys.batteryValueKey);
                // A missing full level falls back to 100, and the same value is stored as
                // targetPercent before it is passed on.
                int intValue = fullLevel != null ? fullLevel.intValue() : 100;
                this.service.targetPercent = Integer.valueOf(intValue);
                service.targetLevel.h(Integer.valueOf(intValue));
                return j.a;
            case 2:
                Boolean increaseVolume = (Boolean) ((b_2) preferences).c(SettingsKeys.increaseVolumeSilentFullKey);
                service.vibrateEnabled.h(increaseVolume != null ? increaseVolume.booleanValue() : true);
                return j.a;
            case 3:
                Integer repeatCount = (Integer) ((b_2) preferences).c(SettingsKeys.repeatForFullKey);
                // A missing repeat count falls back to 5.
                service.warningLevel.h(Integer.valueOf(repeatCount != null ? repeatCount.intValue() : 5));
                return j.a;
            default:
                Boolean vibrate = (Boolean) ((b_2) preferences).c(SettingsKeys.vibrateFullKey);
                service.alarmEnabled.h(vibrate != null ? vibrate.booleanValue() : true);
                return j.a;
        }
    }
}
