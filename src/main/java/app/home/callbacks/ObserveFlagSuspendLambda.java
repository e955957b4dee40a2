/*
 * Coroutine body run once per emitted boolean. invoke builds a fresh instance through create and
 * calls invokeSuspend with the Unit value. invokeSuspend rethrows a failed result and otherwise
 * returns at once.
 */
package app.home.callbacks;

import kotlin.ResultKt;

import com.fensanix.myfullbatteryalarm.ui.home.HomeFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine body run for each emitted boolean flag; it only touches the fragment.
 */
public final class ObserveFlagSuspendLambda extends SuspendLambda implements
        Function2<Object, Object, Object> {

    public final HomeFragment fragment;

    public ObserveFlagSuspendLambda(
            final HomeFragment _fragment,
            final Continuation completion) {
        super(2, completion);
        // create passes this field on, so every instance made from this one shares the same
        // fragment.
        this.fragment = _fragment;
    }

    /**
     * {@inheritDoc}
     *
     * @param arg1 the boolean value emitted upstream (boxed).
     * @param arg2 the completion continuation.
     * @return {@code V4.j.a}.
     */
    @Override
    public final Object invoke(final Object arg1, final Object arg2) {
        Boolean value = (Boolean) arg1;
        // Unboxing before create means a null emission throws NullPointerException here, before
        // any new instance is built.
        value.booleanValue();
        final ObserveFlagSuspendLambda lambda =
                (ObserveFlagSuspendLambda) create(
                        value, (Continuation) arg2);
        Unit unit = V4.j.a;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(
            final Object value, final Continuation completion) {
        final ObserveFlagSuspendLambda lambda =
                new ObserveFlagSuspendLambda(
                        this.fragment, completion);
        ((Boolean) value).getClass();
        return lambda;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        ResultKt.throwOnFailure(result);
        // getClass on the fragment throws NullPointerException when the instance was built with a
        // null fragment.
        this.fragment.getClass();
        return V4.j.a;
    }
}
