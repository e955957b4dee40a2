/*
 * Dialog key listener that lets the owning picker fragment decide what a back press does, in place
 * of the dialog's own handling.
 */
package app.ringtone2;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyListener implements DialogInterface.OnKeyListener {
    public final RingtonePickerDialogFragment owner;

    public BackKeyListener(RingtonePickerDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        RingtonePickerDialogFragment owner = this.owner;
        h5.h_2.e("this$0", owner);
        // Back key released
        if (keyCode == 4) {
            int action = keyEvent.getAction();
            boolean handled = true;
            // Only the release of the back key is consumed and forwarded to dismissIfIdle. The
            // press of that key and every other key return false, so the dialog handles them as
            // usual.
            if (action == 1) {
                owner.dismissIfIdle();
                return handled;
            }
        }
        return false;
    }
}
