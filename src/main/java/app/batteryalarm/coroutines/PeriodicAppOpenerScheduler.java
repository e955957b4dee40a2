/*
 * Coroutine body that registers a periodic background job for MyPeriodicAppOpener with
 * WorkManager. invoke builds a fresh copy through create and runs its body straight away, since
 * the body never suspends.
 */
package app.batteryalarm.coroutines;

import com.fensanix.myfullbatteryalarm.MainActivity;
import com.fensanix.myfullbatteryalarm.util.MyPeriodicAppOpener;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import java.util.LinkedHashSet;
import java.util.concurrent.TimeUnit;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class PeriodicAppOpenerScheduler extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;

    public PeriodicAppOpenerScheduler(MainActivity activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // The body runs to completion inside invoke and the result is always Unit; an exception
        // thrown while registering the work reaches the caller.
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        PeriodicAppOpenerScheduler periodicAppOpenerScheduler = (PeriodicAppOpenerScheduler) create(coroutineScope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        periodicAppOpenerScheduler.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new PeriodicAppOpenerScheduler(this.activity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the resume value carries a failure, as a suspend body must on entry.
        ResultKt.throwOnFailure(result);
        // The job repeats every 16 minutes with a 5-minute flex window, so each run falls in the
        // last 5 minutes of its period; the first run waits at least 3 minutes.
        PeriodicWorkRequest.Builder periodicWorkBuilder = new PeriodicWorkRequest.Builder(MyPeriodicAppOpener.class, 16L, TimeUnit.MINUTES, 5L, TimeUnit.MINUTES).setInitialDelay(3L, TimeUnit.MINUTES);
        periodicWorkBuilder.addTag("TAG_PERIODIC_AppOpener");
        PeriodicWorkRequest periodicWorkRequest = periodicWorkBuilder.build();
        // KEEP leaves any existing job with this unique name untouched, so calling this again does
        // not reset its timing. The application context keeps WorkManager from holding on to the
        // activity.
        WorkManager.getInstance(this.activity.getApplicationContext()).enqueueUniquePeriodicWork("PERIODIC_AppOpen_Worker", ExistingPeriodicWorkPolicy.KEEP, periodicWorkRequest);
        return V4.j.a;
    }
}
