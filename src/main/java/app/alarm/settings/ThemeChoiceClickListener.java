/*
 * Handles a tap in the theme radio list. It stores the tapped position in selectedThemeIndex and
 * the matching name in the shared ObjectRef, which SliderDialogClickListener kind 1 reads for its
 * toast. Nothing is saved here; saving is left to that positive button handler.
 */
package app.alarm.settings;

import android.content.DialogInterface;

import com.fensanix.myfullbatteryalarm.ui.settings.SettingsFragment;

import kotlin.jvm.internal.Ref;

/**
 * Remembers the theme picked in the theme radio list.
 */
public final class ThemeChoiceClickListener implements DialogInterface.OnClickListener {
    public final SettingsFragment fragment;
    public final Ref.ObjectRef selected;
    public final String[] themeNames;

    public ThemeChoiceClickListener(SettingsFragment settingsFragment, Ref.ObjectRef selected, String[] themeNames) {
        this.fragment = settingsFragment;
        this.selected = selected;
        this.themeNames = themeNames;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        SettingsFragment settingsFragment = this.fragment;
        h5.h_2.e("this$0", settingsFragment);
        Ref.ObjectRef refHolder = this.selected;
        h5.h_2.e("$selectItem", refHolder);
        String[] names = this.themeNames;
        h5.h_2.e("$themesRadioButtonsArray", names);
        settingsFragment.selectedThemeIndex = which;
        // which indexes themeNames, so the array must follow the radio list's item order; a
        // position past its end throws ArrayIndexOutOfBoundsException.
        refHolder.element = names[which];
    }
}
