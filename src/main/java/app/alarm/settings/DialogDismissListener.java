/*
 * Reacts to the dismissal of a settings dialog by clearing the SettingsFragment flag that kind
 * selects. Kind 0 also reloads selectedLanguagePosition from AppHelper. Kinds 1, 3 and the default
 * each launch a coroutine (SettingsSecondFlowCollector, FragmentViewModelCollector or
 * SettingsSecondPreferenceCollector) in the view lifecycle scope, and kind 2 only clears its flag.
 * Because those launches call getViewLifecycleOwner, the dismissal must arrive while the fragment
 * still has a view, or that call throws IllegalStateException.
 */
package app.alarm.settings;

import android.content.DialogInterface;

import com.fensanix.myfullbatteryalarm.ui.settings.SettingsFragment;

import helper.AppHelper;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Clears the "dialog showing" flag of the settings screen when a dialog is dismissed.
 */
public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    /**
     * 0, 1, 2 and 3 select isStateDialogShowing, isFlowDialogShowing, isSimpleDialogShowing and
     * isViewModelDialogShowing; any other value selects isPreferenceDialogShowing.
     */
    public final int kind;
    public final SettingsFragment fragment;

    public DialogDismissListener(SettingsFragment settingsFragment, int kind) {
        this.kind = kind;
        this.fragment = settingsFragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.kind) {
            case 0:
                SettingsFragment settingsFragment = this.fragment;
                h5.h_2.e("this$0", settingsFragment);
                // The flag is cleared first, then the language index is read again.
                settingsFragment.isStateDialogShowing = false;
                // The position is overwritten with the index AppHelper reads through
                // requireContext, replacing whatever value it held when the dialog closed;
                // requireContext throws if the fragment is detached.
                settingsFragment.selectedLanguagePosition = AppHelper.getLanguageIndex(settingsFragment.requireContext());
                return;
            case 1:
                SettingsFragment settingsFragment2 = this.fragment;
                h5.h_2.e("this$0", settingsFragment2);
                settingsFragment2.isFlowDialogShowing = false;
                // The coroutine belongs to the view lifecycle scope, so it is cancelled when the
                // fragment's view is destroyed; EmptyCoroutineContext adds nothing to that scope's
                // context and DEFAULT schedules it right away.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(settingsFragment2.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SettingsSecondFlowCollector(settingsFragment2, null));
                return;
            case 2:
                SettingsFragment settingsFragment3 = this.fragment;
                h5.h_2.e("this$0", settingsFragment3);
                // Kind 2 starts no coroutine, so only the flag changes on this dismissal.
                settingsFragment3.isSimpleDialogShowing = false;
                return;
            case 3:
                SettingsFragment settingsFragment4 = this.fragment;
                h5.h_2.e("this$0", settingsFragment4);
                settingsFragment4.isViewModelDialogShowing = false;
                // Same pattern as kind 1: the flag is cleared before the launch, so the launched
                // work sees the dialog as closed.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(settingsFragment4.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FragmentViewModelCollector(settingsFragment4, null));
                return;
            default:
                SettingsFragment settingsFragment5 = this.fragment;
                h5.h_2.e("this$0", settingsFragment5);
                settingsFragment5.isPreferenceDialogShowing = false;
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(settingsFragment5.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SettingsSecondPreferenceCollector(settingsFragment5, null));
                return;
        }
    }
}
