/*
 * Handles the positive button of two settings dialogs, with the work chosen by the kind each
 * constructor sets. Kind 0 reads the percentage slider and saves both the number and a label built
 * from it through SettingsViewModel coroutines. It then applies the alarm level, starts
 * BatteryLabelUpdater and refreshes the level views. Kind 1 saves selectedThemeIndex and shows a
 * toast built from the theme name held in payload. Both kinds need settingsViewModel and myContext
 * set; a null one ends in a throw before the later steps run.
 */
package app.alarm.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.google.android.material.slider.Slider;
import com.fensanix.myfullbatteryalarm.R;
import com.fensanix.myfullbatteryalarm.ui.settings.SettingsFragment;
import com.fensanix.myfullbatteryalarm.ui.settings.SettingsViewModel;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Ref;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Positive button of the percentage slider dialog (kind 0) and of the theme dialog (kind 1).
 */
public final class SliderDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * 0 comes from the Slider constructor and 1 from the ObjectRef constructor; payload is cast to
     * match, so the two must stay paired.
     */
    public final int kind;
    public final Object payload;
    public final SettingsFragment fragment;

    public SliderDialogClickListener(Slider slider, SettingsFragment settingsFragment) {
        this.kind = 0;
        this.payload = slider;
        this.fragment = settingsFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            case 0:
                Slider slider = (Slider) this.payload;
                SettingsFragment settingsFragment = this.fragment;
                h5.h_2.e("this$0", settingsFragment);
                // The cast truncates the slider's float toward zero: 80.7 becomes 80.
                int value = (int) slider.getValue();
                // With value 80 the label is the low battery level title, a space, then "80%".
                String str = settingsFragment.getString(R.string.title_low_battery_level) + " " + value + "%";
                SettingsViewModel settingsViewModel = settingsFragment.settingsViewModel;
                if (settingsViewModel != null) {
                    // The number is saved in the view model scope, which is not tied to the
                    // fragment's view lifecycle, so the save is not cancelled when the dialog's
                    // screen goes away.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(settingsViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SaveIntSettingCoroutine3(settingsViewModel, value, null));
                    Context appContext = settingsFragment.myContext;
                    if (appContext != null) {
                        // applyAlarmLevel runs on this thread right after the save is launched,
                        // receiving myContext and false.
                        SettingsFragment.applyAlarmLevel(appContext, false);
                        SettingsViewModel settingsViewModel2 = settingsFragment.settingsViewModel;
                        if (settingsViewModel2 != null) {
                            h5.h_2.e("value", str);
                            BuildersKt.launch(ViewModelKt.getViewModelScope(settingsViewModel2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SaveStringSettingCoroutine(settingsViewModel2, str, null));
                            // BatteryLabelUpdater uses the view lifecycle scope, so unlike the two
                            // saves it is cancelled with the view.
                            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(settingsFragment.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BatteryLabelUpdater(settingsFragment, null));
                            // The refresh runs synchronously after all three launches have been
                            // issued.
                            settingsFragment.refreshAlarmLevelViews();
                            return;
                        }
                        h5.h_2.h("settingsViewModel");
                        throw null;
                    }
                    h5.h_2.h("myContext");
                    throw null;
                }
                h5.h_2.h("settingsViewModel");
                throw null;
            default:
                SettingsFragment settingsFragment2 = this.fragment;
                h5.h_2.e("this$0", settingsFragment2);
                // payload holds whatever ThemeChoiceClickListener last stored for the tapped radio
                // item.
                Ref.ObjectRef refHolder = (Ref.ObjectRef) this.payload;
                SettingsViewModel settingsViewModel3 = settingsFragment2.settingsViewModel;
                if (settingsViewModel3 != null) {
                    int themeIndex = settingsFragment2.selectedThemeIndex;
                    // The index is read at click time, so the last radio item tapped is the one
                    // saved.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(settingsViewModel3), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SaveThemePref(settingsViewModel3, themeIndex, null));
                    StringBuilder sb = new StringBuilder();
                    sb.append(refHolder.element);
                    sb.append(" ");
                    Context context = settingsFragment2.myContext;
                    if (context != null) {
                        // The message is the theme name, a space, then a resource string; a null
                        // element is appended as "null" by StringBuilder.
                        sb.append(context.getResources().getString(2131951716));
                        String message = sb.toString();
                        h5.h_2.d("toString(...)", message);
                        Context appContext2 = settingsFragment2.myContext;
                        if (appContext2 != null) {
                            // Duration 0 is Toast.LENGTH_SHORT.
                            Toast.makeText(appContext2, message, 0).show();
                            return;
                        } else {
                            h5.h_2.h("myContext");
                            throw null;
                        }
                    } else {
                        h5.h_2.h("myContext");
                        throw null;
                    }
                } else {
                    h5.h_2.h("settingsViewModel");
                    throw null;
                }
        }
    }

    public SliderDialogClickListener(SettingsFragment settingsFragment, Ref.ObjectRef refHolder) {
        this.kind = 1;
        this.fragment = settingsFragment;
        this.payload = refHolder;
    }
}
