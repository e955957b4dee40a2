package app.service.bridge;

import android.os.Binder;

import com.fensanix.myfullbatteryalarm.service.LowBatteryService;

/**
 * {@link Binder} handed to bound clients; exposes the running service.
 */
public final class LowBatteryBinder extends Binder {

    /**
     * Set once at construction; bound clients reach the running service through it.
     */
    public final LowBatteryService service;

    public LowBatteryBinder(LowBatteryService service) {
        this.service = service;
    }

}
