package app.home.callbacks;

import M3.u0_2;

import com.fensanix.myfullbatteryalarm.ui.home.HomeFragment;

/**
 * Coroutine body run for each emitted boolean flag; it only touches the fragment.
 */
public final class ObserveFlagSuspendLambda extends a5.h_2 implements
        g5.p_2 {

    /**
     * The only state this body touches; j copies it into each new instance.
     */
    public final HomeFragment fragment;

    public ObserveFlagSuspendLambda(
            final HomeFragment _fragment,
            final Y4.d_2 completion) {
        super(2, completion);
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
    public final Object d(final Object arg1, final Object arg2) {
        Boolean value = (Boolean) arg1;
        // Unboxing makes a null emitted flag throw NullPointerException before any work starts.
        value.booleanValue();
        final ObserveFlagSuspendLambda lambda =
                (ObserveFlagSuspendLambda) j(
                        (Y4.d_2) arg2, value);
        V4.j unit = V4.j.a;
        lambda.l(unit);
        return unit;
    }

    @Override
    public final Y4.d_2 j(
            final Y4.d_2 completion, final Object value) {
        final ObserveFlagSuspendLambda lambda =
                new ObserveFlagSuspendLambda(
                        this.fragment, completion);
        ((Boolean) value).getClass();
        return lambda;
    }

    @Override
    public final Object l(final Object result) {
        u0_2.H(result);
        // The flag is not used; the body only calls getClass, which throws when fragment is null.
        this.fragment.getClass();
        return V4.j.a;
    }
}
