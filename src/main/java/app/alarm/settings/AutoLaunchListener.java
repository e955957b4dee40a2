/*
 * Handles changes to the auto-launch checkbox. When AppHelper reports the toggle state as FALSE,
 * both checking and unchecking end with the box checked and the fragment's auto-launch settings
 * shown. Otherwise the new choice is saved as the text "TRUE" or "FALSE" under the preference key
 * "auto_launch_app_key". Every branch reads fragment.myContext first and throws if it is still
 * null, so the fragment must have set it before the box can change.
 */
package app.alarm.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.fensanix.myfullbatteryalarm.ui.settings.SettingsFragment;

import helper.AppHelper;

import app.state.ToggleState;

import checks.RuntimeChecks;

/**
 A listener attached to auto-launch checkbox.
 */
public final class AutoLaunchListener implements CompoundButton.OnCheckedChangeListener
{
    /**
     * The box that is forced back to checked whenever the stored toggle state is FALSE.
     */
    public final MaterialCheckBox checkBox;
    public final SettingsFragment fragment;

    public AutoLaunchListener(SettingsFragment settingsFragment, MaterialCheckBox materialCheckBox)
    {
        this.fragment = settingsFragment;
        this.checkBox = materialCheckBox;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked)
    {
        SettingsFragment fragment = this.fragment;
        RuntimeChecks.checkParameterNotNull("this$0", fragment);
        // Both branches compare the stored state with this FALSE value; any other stored value
        // lets the user's choice be saved.
        ToggleState toggleState = ToggleState.FALSE;
        MaterialCheckBox box = checkBox;
        if (isChecked)
        {
            Context appContext = fragment.myContext;
            if (appContext == null)
            {
                RuntimeChecks.throwUninitialized("myContext");
                throw null;
            }
            if (AppHelper.getToggleState(appContext) == toggleState)
            {
                box.setChecked(true);
                fragment.showAutoLaunchSettings();
            }
            else
            {
                Context appContext2 = fragment.myContext;
                if (appContext2 == null)
                {
                    RuntimeChecks.throwUninitialized("myContext");
                    throw null;
                }
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, so a read right after this already sees the new value.
                SharedPreferences.Editor edit = AppHelper.getPreferences(appContext2).edit();
                edit.putString("auto_launch_app_key", "TRUE");
                edit.apply();
            }
        }
        else
        {
            Context appContext3 = fragment.myContext;
            if (appContext3 == null)
            {
                RuntimeChecks.throwUninitialized("myContext");
                throw null;
            }
            if (AppHelper.getToggleState(appContext3) == toggleState)
            {
                // Unchecking is undone here. The box does not call this listener again for a
                // change made while it is calling it, so the settings open once.
                box.setChecked(true);
                fragment.showAutoLaunchSettings();
            }
            else
            {
                Context appContext4 = fragment.myContext;
                if (appContext4 == null)
                {
                    RuntimeChecks.throwUninitialized("myContext");
                    throw null;
                }
                SharedPreferences.Editor edit2 = AppHelper.getPreferences(appContext4).edit();
                edit2.putString("auto_launch_app_key", "FALSE");
                edit2.apply();
            }
        }
    }
}
