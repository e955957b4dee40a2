package app.home.callbacks;

import M3.u0_2;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.internal.ads.jj;
import com.fensanix.myfullbatteryalarm.R;
import com.fensanix.myfullbatteryalarm.ui.home.HomeFragment;

/**
 * Coroutine body that attaches the popup menu click listener to a layout of the
 * fragment's binding.
 *
 * @see HomeFragment
 */
public final class HomeViewSetupLambda extends a5.h_2
        implements g5.p_2 {

    /**
     * The fragment whose binding gets the click listener; j carries it into each new instance.
     */
    public final HomeFragment fragment;

    /**
     * Builds a lambda bound to the enclosing HomeFragment.
     *
     * @param _fragment the enclosing fragment instance.
     * @param continuation the completion continuation.
     */
    public HomeViewSetupLambda(
            final HomeFragment _fragment,
            final Y4.d_2 continuation) {
        // Arity 2: the coroutine scope and the continuation.
        super(2, continuation);
        this.fragment = _fragment;
    }

    @Override
    public final Object d(final Object arg1, final Object arg2) {
        final r5.v_2 coroutineScope = (r5.v_2) arg1;
        // d builds a fresh instance through j and runs its body with Unit, so state is never
        // carried over from this instance.
        final HomeViewSetupLambda stateflowEmitterLambda =
                (HomeViewSetupLambda) j(
                        (Y4.d_2) arg2, coroutineScope);
        V4.j unit = V4.j.a;
        stateflowEmitterLambda.l(unit);
        return unit;
    }

    /**
     * {@inheritDoc}
     *
     * <p>Creates a fresh lambda wrapping the same fragment reference.
     */
    @Override
    public final Y4.d_2 j(
            final Y4.d_2 continuation, final Object obj) {
        return new HomeViewSetupLambda(this.fragment, continuation);
    }

    @Override
    public final Object l(final Object value) {
        u0_2.H(value);

        final HomeFragment homeFragment = this.fragment;
        final jj fragmentBinding = homeFragment.binding;
        final ConstraintLayout dialogRoot;
        h5.h_2.b(fragmentBinding);

        dialogRoot = (ConstraintLayout) fragmentBinding.w;

        // The found view is also the menu anchor, so R.id.bin must be a ConstraintLayout or the
        // cast in HomeClickListener fails.
        View binView = (ConstraintLayout) dialogRoot.findViewById(R.id.bin);
        binView.setOnClickListener(
                new HomeClickListener(
                        homeFragment,
                        HomeClickListener.SETTINGS_OVERFLOW,
                        binView));

        return V4.j.a;
    }
}
