package app.home.callbacks;

import M3.u0_2;

import androidx.lifecycle.d0;

import com.fensanix.myfullbatteryalarm.ui.home.HomeFragment;

/**
 * Coroutine body that starts the home screen's collectors in the view lifecycle
 * scope, updates the button state, reads the {@code AU_TO_START_KEY} preference and
 * loads the battery state.
 */
public final class HomeInitSuspendLambda extends a5.h_2 implements g5.p_2 {

    public final HomeFragment fragment;

    /**
     * Constructs the lambda bound to {@code _fragment}.
     *
     * @param _fragment the enclosing {@code HomeFragment}.
     * @param continuation the completion continuation.
     */
    public HomeInitSuspendLambda(final HomeFragment _fragment, final Y4.d_2 continuation) {
        super(2, continuation);
        fragment = _fragment;
    }

    /**
     * {@inheritDoc}
     *
     * @param arg1 the coroutine scope.
     * @param arg2 the completion continuation.
     * @return {@code V4.j.a}.
     */
    @Override
    public final Object d(final Object arg1, final Object arg2) {
        r5.v_2 scope = (r5.v_2) arg1;
        // d builds a fresh instance through j and runs its body once with Unit.
        HomeInitSuspendLambda coroutineContinuation = (HomeInitSuspendLambda)
                j((Y4.d_2) arg2, scope);
        V4.j unit = V4.j.a;
        coroutineContinuation.l(unit);
        return unit;
    }

    @Override
    public final Y4.d_2 j(final Y4.d_2 completion, final Object value) {
        final HomeInitSuspendLambda stateMachineForStateEmitterLambda =
                new HomeInitSuspendLambda(fragment, completion);
        return stateMachineForStateEmitterLambda;
    }

    @Override
    public final Object l(final Object result) {
        u0_2.H(result);
        // The launches and direct calls run in this fixed order; HomeFlowLifecycleCollector is
        // started before updateButtonState.
        r5.x_2.n(
                d0.f(this.fragment.r()),
                null,
                null,
                new HomeFlowLifecycleCollector(this.fragment, null),
                3);
        this.fragment.updateButtonState();
        r5.x_2.n(
                d0.f(this.fragment.r()),
                null,
                null,
                new LaunchObserveECoroutine(this.fragment, null),
                3);
        r5.x_2.n(
                d0.f(this.fragment.r()),
                null,
                null,
                new LaunchObserveHCoroutine(this.fragment, null),
                3);
        i.i_2 context = this.fragment.hostContext;
        // A missing hostContext throws here, after the first three collectors are launched and
        // before the rest start.
        if (context == null) {
            h5.h_2.h("myContext");
            throw null;
        }
        // A missing AU_TO_START_KEY reads as false; pendingState is set before
        // LaunchObserveICoroutine is launched, so moving this read after that launch changes what
        // that collector sees at start.
        this.fragment.pendingState = helper.AppHelper.getPreferences(context)
                .getBoolean("AU_TO_START_KEY", false);
        r5.x_2.n(
                d0.f(this.fragment.r()),
                null,
                null,
                new LaunchObserveICoroutine(this.fragment, null),
                3);
        // loadBatteryState runs before the last two collectors are launched.
        this.fragment.loadBatteryState();
        r5.x_2.n(
                d0.f(this.fragment.r()),
                null,
                null,
                new HomeResumeCollector(this.fragment, null),
                3);
        r5.x_2.n(
                d0.f(this.fragment.r()),
                null,
                null,
                new ResumedFragmentJob(this.fragment, null),
                3);
        return V4.j.a;
    }
}
