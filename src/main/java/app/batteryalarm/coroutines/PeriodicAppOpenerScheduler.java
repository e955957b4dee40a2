package app.batteryalarm.coroutines;

import com.fensanix.myfullbatteryalarm.MainActivity;
import com.fensanix.myfullbatteryalarm.util.MyPeriodicAppOpener;

import java.util.LinkedHashSet;
import java.util.concurrent.TimeUnit;

public final class PeriodicAppOpenerScheduler extends a5.h_2 implements g5.p_2 {
    public final MainActivity activity;

    public PeriodicAppOpenerScheduler(MainActivity activity, Y4.d_2 continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Object d(Object obj, Object obj2) {
        r5.v_2 coroutineScope = (r5.v_2) obj;
        PeriodicAppOpenerScheduler periodicAppOpenerScheduler = (PeriodicAppOpenerScheduler) j((Y4.d_2) obj2, coroutineScope);
        V4.j unit = V4.j.a;
        periodicAppOpenerScheduler.l(unit);
        return unit;
    }

    @Override
    public final Y4.d_2 j(Y4.d_2 continuation, Object obj) {
        return new PeriodicAppOpenerScheduler(this.activity, continuation);
    }

    @Override
    public final Object l(Object obj) {
        M3.u0_2.H(obj);
        J0.m_2 periodicWorkBuilder = (c1.x_2) new c1.x_2(MyPeriodicAppOpener.class, 16L, TimeUnit.MINUTES, 5L, TimeUnit.MINUTES).q(3L, TimeUnit.MINUTES);
        ((LinkedHashSet) periodicWorkBuilder.c).add("TAG_PERIODIC_AppOpener");
        c1.y_2 periodicWorkRequest = (c1.y_2) periodicWorkBuilder.b();
        d1.p_2.R(this.activity.getApplicationContext()).P("PERIODIC_AppOpen_Worker", 2, periodicWorkRequest);
        return V4.j.a;
    }
}
