package app.ringtone2;

import android.content.DialogInterface;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final i.g_2 dialog;
    public final RingtonePickerDialogFragment owner;

    public DialogShowListener(i.g_2 dialog, RingtonePickerDialogFragment owner) {
        this.dialog = dialog;
        this.owner = owner;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        i.g_2 dialog = this.dialog;
        RingtonePickerDialogFragment owner = this.owner;
        h5.h_2.e("this$0", owner);
        i.f_2 controller = dialog.A;
        controller.l.setOnClickListener(new RingtonePickerClickListener(owner, 0));
        controller.i.setOnClickListener(new RingtonePickerClickListener(owner, 1));
    }
}
