package app.ringtone2;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * Once the dialog is shown, replaces the click handlers of its negative and positive buttons and
 * routes both to the owning picker fragment.
 */
public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final RingtonePickerDialogFragment owner;

    public DialogShowListener(AlertDialog dialog, RingtonePickerDialogFragment owner) {
        this.dialog = dialog;
        this.owner = owner;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        AlertDialog dialog = this.dialog;
        RingtonePickerDialogFragment owner = this.owner;
        h5.h_2.e("this$0", owner);
        // The buttons are fetched in onShow because AlertDialog creates them only when shown. A
        // listener set directly on a button replaces the default one that closes the dialog, so
        // dismissal is left to the handler.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new RingtonePickerClickListener(owner, 0));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new RingtonePickerClickListener(owner, 1));
    }
}
