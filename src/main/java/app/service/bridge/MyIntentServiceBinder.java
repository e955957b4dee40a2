package app.service.bridge;

import android.os.Binder;

import com.fensanix.myfullbatteryalarm.service.MyIntentService;

/**
 * {@link Binder} handed to bound clients; exposes the running service.
 */
public final class MyIntentServiceBinder extends Binder {

    /**
     * Set once at construction; bound clients reach the running service through it.
     */
    public final MyIntentService service;

    public MyIntentServiceBinder(MyIntentService service) {
        this.service = service;
    }

}
