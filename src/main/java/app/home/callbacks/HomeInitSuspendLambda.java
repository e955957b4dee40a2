package app.home.callbacks;

import kotlin.ResultKt;

import androidx.lifecycle.d0;

import android.content.Context;

import com.fensanix.myfullbatteryalarm.ui.home.HomeFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that starts the home screen's collectors in the scope it runs in
 * (they end with it), updates the button state, reads the {@code AU_TO_START_KEY} preference and
 * loads the battery state.
 */
public final class HomeInitSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {

    public final HomeFragment fragment;

    /** The scope that create receives, where the collectors are launched. */
    private CoroutineScope scope;

    /**
     * Constructs the lambda bound to {@code _fragment}.
     *
     * @param _fragment the enclosing {@code HomeFragment}.
     * @param continuation the completion continuation.
     */
    public HomeInitSuspendLambda(final HomeFragment _fragment, final Continuation continuation) {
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
    public final Object invoke(final Object arg1, final Object arg2) {
        CoroutineScope scope = (CoroutineScope) arg1;
        // d builds a fresh instance through j and runs its body once with Unit.
        HomeInitSuspendLambda coroutineContinuation = (HomeInitSuspendLambda)
                create(scope, (Continuation) arg2);
        Unit unit = V4.j.a;
        coroutineContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(final Object value, final Continuation completion) {
        final HomeInitSuspendLambda stateMachineForStateEmitterLambda =
                new HomeInitSuspendLambda(fragment, completion);
        stateMachineForStateEmitterLambda.scope = (CoroutineScope) value;
        return stateMachineForStateEmitterLambda;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        ResultKt.throwOnFailure(result);
        // The launches and direct calls run in this fixed order; HomeFlowLifecycleCollector is
        // started before updateButtonState.
        r5.x_2.n(
                this.scope,
                null,
                null,
                new HomeFlowLifecycleCollector(this.fragment, null),
                3);
        this.fragment.updateButtonState();
        r5.x_2.n(
                this.scope,
                null,
                null,
                new LaunchObserveViewState(this.fragment, null),
                3);
        r5.x_2.n(
                this.scope,
                null,
                null,
                new LaunchObserveStatus(this.fragment, null),
                3);
        Context context = this.fragment.hostContext;
        // A missing hostContext throws here, after the first three collectors are launched and
        // before the rest start.
        if (context == null) {
            h5.h_2.h("myContext");
            throw null;
        }
        // A missing AU_TO_START_KEY reads as false; pendingState is set before
        // LaunchObserveFlag is launched, so moving this read after that launch changes what
        // that collector sees at start.
        this.fragment.pendingState = helper.AppHelper.getPreferences(context)
                .getBoolean("AU_TO_START_KEY", false);
        r5.x_2.n(
                this.scope,
                null,
                null,
                new LaunchObserveFlag(this.fragment, null),
                3);
        // loadBatteryState runs before the last two collectors are launched.
        this.fragment.loadBatteryState();
        r5.x_2.n(
                this.scope,
                null,
                null,
                new HomeResumeCollector(this.fragment, null),
                3);
        r5.x_2.n(
                this.scope,
                null,
                null,
                new ResumedFragmentJob(this.fragment, null),
                3);
        return V4.j.a;
    }
}
