package app.home.callbacks;

import android.content.DialogInterface;
import android.content.Intent;

import com.fensanix.myfullbatteryalarm.MainActivity;
import com.fensanix.myfullbatteryalarm.ui.home.HomeFragment;

/**
 * {@link DialogInterface.OnDismissListener} whose work on dismiss is selected by
 * {@link #mode}:
 *
 * <ul>
 *   <li>{@link #SCHEDULE_OVERLAY_CHECK}: calls
 *       {@link HomeFragment#scheduleOverlayCheck()}.</li>
 *   <li>{@link #RESET_DIALOG_SHOWN}: clears {@code dialogShown}.</li>
 *   <li>{@link #RESET_OVERLAY_DIALOG_SHOWN}: clears {@code overlayDialogShown}.</li>
 *   <li>any other mode: restarts {@link MainActivity}.</li>
 * </ul>
 *
 * @see HomeFragment
 */
public final class DismissDialogListener
        implements DialogInterface.OnDismissListener {

    /** Calls the fragment's overlay check on dialog dismiss. */
    public static final int SCHEDULE_OVERLAY_CHECK = 0;

    /** Clears {@code dialogShown} on dialog dismiss. */
    public static final int RESET_DIALOG_SHOWN = 1;

    /** Clears {@code overlayDialogShown} on dialog dismiss. */
    public static final int RESET_OVERLAY_DIALOG_SHOWN = 2;

    /**
     * Fixed at construction; onDismiss switches on it and casts owner to the type each case
     * expects.
     */
    public final int mode;

    /** The captured owner; HomeFragment for modes 0-2, MainActivity otherwise. */
    public final Object owner;

    /**
     * Builds a listener that dispatches the given mode on dialog dismiss.
     *
     * @param owner the fragment / activity captured by the dismiss closure.
     * @param mode one of {@link #SCHEDULE_OVERLAY_CHECK},
     *             {@link #RESET_DIALOG_SHOWN},
     *             {@link #RESET_OVERLAY_DIALOG_SHOWN}, or any other value to restart
     *             the activity.
     */
    public DismissDialogListener(final Object owner,
            final int mode) {
        this.mode      = mode;
        this.owner     = owner;
    }

    /**
     * Dispatches to the per-mode body.
     *
     * @param dialog the dialog instance being dismissed (unused).
     */
    @Override
    public final void onDismiss(final DialogInterface dialog) {
        // Cases 0-2 need a HomeFragment owner and the default a MainActivity; any other owner
        // throws ClassCastException.
        switch (this.mode) {
            case SCHEDULE_OVERLAY_CHECK:
                HomeFragment overlayCheckFragment =
                        (HomeFragment) this.owner;
                h5.h_2.e("this$0", overlayCheckFragment);
                overlayCheckFragment.scheduleOverlayCheck();
                break;
            case RESET_DIALOG_SHOWN:
                HomeFragment fragment =
                        (HomeFragment) this.owner;
                h5.h_2.e("this$0", fragment);
                // The flag is cleared however the dialog closed, because dismiss fires for button
                // clicks, back presses and cancels alike.
                fragment.dialogShown = false;
                break;
            case RESET_OVERLAY_DIALOG_SHOWN:
                HomeFragment overlayDialogShownResetonDismiss =
                        (HomeFragment) this.owner;
                h5.h_2.e("this$0", overlayDialogShownResetonDismiss);
                overlayDialogShownResetonDismiss.overlayDialogShown = false;
                break;
            default:
                MainActivity activity =
                        (MainActivity) this.owner;
                h5.h_2.e("this$0", activity);
                // The new MainActivity is started before finish() so the task never stays without
                // an activity in between.
                Intent intent = new Intent(activity,
                        MainActivity.class);
                activity.startActivity(intent);
                activity.finish();
                break;
        }
    }
}
