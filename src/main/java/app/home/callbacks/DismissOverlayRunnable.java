package app.home.callbacks;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * {@link Runnable} that dismisses a stored dialog; {@link #mode} tells which of the
 * app's dialogs it was posted for.
 */
public final class DismissOverlayRunnable implements Runnable {

    public final int mode;

    /**
     * Held until run() fires, so the dialog stays referenced for the whole post delay.
     */
    public final MaterialAlertDialogBuilder dialog;

    /**
     * @param dlg the dialog to dismiss.
     * @param mode which dialog this runnable was posted for.
     */
    public DismissOverlayRunnable(final MaterialAlertDialogBuilder dlg, final int mode) {

        this.mode = mode;
        this.dialog = dlg;
    }

    @Override
    public final void run() {
        MaterialAlertDialogBuilder dialog = this.dialog;
        // Every mode calls n() on the same dialog; the mode only changes the name string given to
        // h5.h_2.e before that.
        switch (mode) {
            case 0:
                h5.h_2.e("$dialogForAds", dialog);
                dialog.show();
                return;
            case 1:
                h5.h_2.e("$overlayDialog", dialog);
                dialog.show();
                return;
            case 2:
                h5.h_2.e("$selectLanguageDialog", dialog);
                dialog.show();
                return;
            case 3:
                h5.h_2.e("$repeatTimeFullDialog", dialog);
                dialog.show();
                return;
            case 4:
                h5.h_2.e("$purchaseDialog", dialog);
                dialog.show();
                return;
            case 5:
                h5.h_2.e("$themeDialog", dialog);
                dialog.show();
                return;
            case 6:
                h5.h_2.e("$repeatTimeLowDialog", dialog);
                dialog.show();
                return;
            default:
                dialog.show();
                return;
        }
    }
}
