/*
 * Function of one argument that writes a value into a MyIntentService, with kind choosing the
 * target. Kinds 0, 1 and 2 set loopVibration, playMode and flag on the ServiceAlarmPlayer from
 * getMusicControl(), kind 3 sets expandedNotification, and any other kind sets targetPercent.
 */
package app.service.bridge;

import app.alarm.audio.ServiceAlarmPlayer;

import com.fensanix.myfullbatteryalarm.service.MyIntentService;

import kotlin.jvm.functions.Function1;

import h5.h_2;
import kotlin.jvm.internal.Lambda;

import V4.j;

public final class MyIntentServiceStateSetter extends Lambda implements Function1 {
    public final int kind;
    public final MyIntentService service;

    public MyIntentServiceStateSetter(MyIntentService service, int kind) {
        super(1);
        this.kind = kind;
        this.service = service;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                Boolean loopVibration = (Boolean) value;
                ServiceAlarmPlayer musicControl = service.getMusicControl();
                // The value is cast before h_2.b is called with it, so a value of the wrong type
                // fails before the player is changed.
                h_2.b(loopVibration);
                musicControl.loopVibration = loopVibration;
                return j.a;
            case 1:
                Integer playMode = (Integer) value;
                ServiceAlarmPlayer musicControl2 = service.getMusicControl();
                h_2.b(playMode);
                musicControl2.playMode = playMode;
                return j.a;
            case 2:
                Boolean flag = (Boolean) value;
                ServiceAlarmPlayer musicControl3 = service.getMusicControl();
                h_2.b(flag);
                musicControl3.flag = flag;
                return j.a;
            case 3:
                // Kind 3 and the default branch store the value without an h_2.b call, so a null
                // passes through to the field.
                service.expandedNotification = (Boolean) value;
                return j.a;
            default:
                this.service.targetPercent = (Integer) value;
                return j.a;
        }
    }
}
