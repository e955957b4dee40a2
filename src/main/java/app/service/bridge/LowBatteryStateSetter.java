/*
 * Function of one argument that writes a value into a LowBatteryService, with kind choosing the
 * target. Kinds 0, 1 and 2 set loopVibration, playMode and flag on the AlarmPlayer from
 * getMusicController(), and any other kind sets batteryLevel on the service; every branch returns
 * j.a.
 */
package app.service.bridge;

import app.alarm.audio.AlarmPlayer;

import com.fensanix.myfullbatteryalarm.service.LowBatteryService;

import kotlin.jvm.functions.Function1;

import h5.h_2;
import kotlin.jvm.internal.Lambda;

import V4.j;

public final class LowBatteryStateSetter extends Lambda implements Function1 {
    public final int kind;
    public final LowBatteryService service;

    public LowBatteryStateSetter(LowBatteryService service, int kind) {
        super(1);
        this.kind = kind;
        this.service = service;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                Boolean loopVibration = (Boolean) value;
                AlarmPlayer musicController = service.getMusicController();
                // The value is cast before h_2.b is called with it, so a value of the wrong type
                // fails before the player is changed.
                h_2.b(loopVibration);
                musicController.loopVibration = loopVibration;
                return j.a;
            case 1:
                Integer playMode = (Integer) value;
                AlarmPlayer musicController2 = service.getMusicController();
                h_2.b(playMode);
                musicController2.playMode = playMode;
                return j.a;
            case 2:
                Boolean flag = (Boolean) value;
                AlarmPlayer musicController3 = service.getMusicController();
                h_2.b(flag);
                musicController3.flag = flag;
                return j.a;
            default:
                // Unlike the player branches, this one makes no h_2.b call, so a null reaches
                // batteryLevel unchanged.
                this.service.batteryLevel = (Integer) value;
                return j.a;
        }
    }
}
