/*
 * Closes a dialog after a button click, with the mode set at construction deciding how. Mode 0
 * leaves the dialog open. Modes 3, 5, 6 and 7 post a DelayedDismissRunnable on the main looper
 * that dismisses the dialog 150 ms later. Every other mode, including values above 10 or negative
 * ones, dismisses it at once. The mode handed to DelayedDismissRunnable does not change the
 * outcome, since that class dismisses the dialog whatever mode it is given.
 */
package app.home.callbacks;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

/**
 * {@link DialogInterface.OnClickListener} shared by several dialog buttons. Depending on
 * {@link #mode} it does nothing, dismisses the dialog at once, or dismisses it 150 ms
 * later through a {@link DelayedDismissRunnable}.
 *
 * @see DelayedDismissRunnable
 */
public final class DialogButtonListener
        implements DialogInterface.OnClickListener {

    /**
     * Set once in the constructor, so one instance reacts the same way to every click it receives.
     */
    public final int mode;

    public DialogButtonListener(final int mode) {
        this.mode = mode;
    }

    private final void ignoreClick(final DialogInterface dialog, final int which) {}

    @Override
    public final void onClick(final DialogInterface dialog,
            final int which) {
        switch (mode) {
            case 0:
                break;
            case 1:
                dialog.dismiss();
                break;
            case 2:
                dialog.dismiss();
                return;
            case 3:
                // Nothing here keeps the Handler, so once the dismiss is posted it cannot be
                // withdrawn through this class.
                new Handler(Looper.getMainLooper())
                        .postDelayed(new DelayedDismissRunnable(dialog, 0), 150L);
                return;
            case 4:
                dialog.dismiss();
                return;
            case 5:
                new Handler(Looper.getMainLooper())
                        .postDelayed(new DelayedDismissRunnable(dialog, 2), 150L);
                return;
            case 6:
                new Handler(Looper.getMainLooper())
                        .postDelayed(new DelayedDismissRunnable(dialog, 1), 150L);
                return;
            case 7:
                new Handler(Looper.getMainLooper())
                        .postDelayed(new DelayedDismissRunnable(dialog, 3), 150L);
                return;
            case 8:
                dialog.dismiss();
                return;
            case 9:
                dialog.dismiss();
                return;
            case 10:
                dialog.dismiss();
                return;
            default:
                dialog.dismiss();
                return;
        }
    }
}
