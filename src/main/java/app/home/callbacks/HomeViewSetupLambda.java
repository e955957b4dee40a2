/*
 * Coroutine body that sets a SETTINGS_OVERFLOW HomeClickListener on the bin view of the home
 * binding's root. It passes that same view as the anchor, so the popup opens over the clicked
 * layout. invoke builds a fresh instance through create and runs invokeSuspend once. The body has
 * no suspension point, so it finishes within that call.
 */
package app.home.callbacks;

import kotlin.ResultKt;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fensanix.myfullbatteryalarm.databinding.FragmentHomeBinding;
import com.fensanix.myfullbatteryalarm.R;
import com.fensanix.myfullbatteryalarm.ui.home.HomeFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that attaches the popup menu click listener to a layout of the
 * fragment's binding.
 *
 * @see HomeFragment
 */
public final class HomeViewSetupLambda extends SuspendLambda
        implements Function2<Object, Object, Object> {

    public final HomeFragment fragment;

    /**
     * Builds a lambda bound to the enclosing HomeFragment.
     *
     * @param _fragment the enclosing fragment instance.
     * @param continuation the completion continuation.
     */
    public HomeViewSetupLambda(
            final HomeFragment _fragment,
            final Continuation continuation) {
        super(2, continuation);
        this.fragment = _fragment;
    }

    @Override
    public final Object invoke(final Object arg1, final Object arg2) {
        final CoroutineScope coroutineScope = (CoroutineScope) arg1;
        final HomeViewSetupLambda stateflowEmitterLambda =
                (HomeViewSetupLambda) create(
                        coroutineScope, (Continuation) arg2);
        Unit unit = V4.j.a;
        stateflowEmitterLambda.invokeSuspend(unit);
        return unit;
    }

    /**
     * {@inheritDoc}
     *
     * <p>Creates a fresh lambda wrapping the same fragment reference.
     */
    @Override
    public final Continuation create(
            final Object obj, final Continuation continuation) {
        // The received scope is not stored, since the body reads nothing but the fragment.
        return new HomeViewSetupLambda(this.fragment, continuation);
    }

    @Override
    public final Object invokeSuspend(final Object value) {
        ResultKt.throwOnFailure(value);

        final HomeFragment homeFragment = this.fragment;
        // The binding is read when the body runs, not when the lambda is built, so it must be set
        // by the time the coroutine starts.
        final FragmentHomeBinding fragmentBinding = homeFragment.binding;
        final ConstraintLayout dialogRoot;
        h5.h_2.b(fragmentBinding);

        dialogRoot = fragmentBinding.getRoot();

        // The cast matches the one HomeClickListener makes on its target, so a bin view of another
        // type fails here with a ClassCastException rather than later on click.
        View binView = (ConstraintLayout) dialogRoot.findViewById(R.id.bin);
        binView.setOnClickListener(
                new HomeClickListener(
                        homeFragment,
                        HomeClickListener.SETTINGS_OVERFLOW,
                        binView));

        return V4.j.a;
    }
}
