package app.home.callbacks;

import android.content.DialogInterface;

/**
 * {@link Runnable} that dismisses a dialog; posted with a delay by
 * {@link DialogButtonListener}.
 */
public final class DelayedDismissRunnable implements Runnable {

    public final int mode;
    public final DialogInterface dialog;

    /**
     * @param dlg the dialog to dismiss.
     * @param mode which button posted this runnable.
     */
    public DelayedDismissRunnable(final DialogInterface dlg, final int mode) {

        this.mode = mode;
        this.dialog = dlg;
    }

    @Override
    public final void run() {
        // All modes dismiss the same way; mode only records the posting button: 0, 2, 1 and 3 come
        // from DialogButtonListener modes 3, 5, 6 and 7.
        switch (mode) {
            case 0:
                dialog.dismiss();
                return;
            case 1:
                dialog.dismiss();
                return;
            case 2:
                dialog.dismiss();
                return;
            case 3:
                dialog.dismiss();
                return;
            default:
                dialog.dismiss();
                return;
        }
    }
}
