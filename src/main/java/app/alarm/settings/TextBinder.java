/*
 * Sets a TextView to the label for each index a flow emits. Kinds 0 and 1 look the index up in the
 * fragment's getOptionLabels array. Kind 2, set by the two-argument constructor, also stores the
 * index as selectedThemeIndex. It then looks the index up in a three-entry array of light, dark
 * and system theme strings read through myContext.
 */
package app.alarm.settings;

import android.widget.TextView;

import com.fensanix.myfullbatteryalarm.R;
import com.fensanix.myfullbatteryalarm.ui.settings.SettingsFragment;

import android.content.Context;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Shows the label belonging to a collected index; kind 2 also stores it as the selected theme.
 */
public final class TextBinder implements FlowCollector<Object> {
    /**
     * Only 0 and 1 have their own case; any other value, including the 2 set by the first
     * constructor, runs the theme branch.
     */
    public final int kind;
    public final SettingsFragment fragment;
    public final TextView view;

    public TextBinder(SettingsFragment settingsFragment, TextView textView) {
        this.kind = 2;
        this.fragment = settingsFragment;
        this.view = textView;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        switch (this.kind) {
            case 0:
                // The index must lie within getOptionLabels; one past its end throws
                // ArrayIndexOutOfBoundsException.
                this.view.setText(this.fragment.getOptionLabels()[((Number) obj).intValue()]);
                return V4.j.a;
            case 1:
                this.view.setText(this.fragment.getOptionLabels()[((Number) obj).intValue()]);
                return V4.j.a;
            default:
                int intValue = ((Number) obj).intValue();
                SettingsFragment settingsFragment = this.fragment;
                // The index is stored before the labels are read, so selectedThemeIndex changes
                // even if a later step throws.
                settingsFragment.selectedThemeIndex = intValue;
                Context appContext = settingsFragment.myContext;
                if (appContext != null) {
                    String firstLabel = appContext.getString(R.string.theme_light);
                    Context appContext2 = settingsFragment.myContext;
                    if (appContext2 != null) {
                        String secondLabel = appContext2.getString(R.string.theme_dark);
                        Context appContext3 = settingsFragment.myContext;
                        if (appContext3 != null) {
                            // Index 0 shows the light label, 1 the dark label and 2 the system
                            // label; any other index throws ArrayIndexOutOfBoundsException.
                            String[] themeLabels = {firstLabel, secondLabel, appContext3.getString(R.string.theme_system)};
                            this.view.setText(themeLabels[intValue]);
                            return V4.j.a;
                        }
                        h5.h_2.h("myContext");
                        throw null;
                    }
                    h5.h_2.h("myContext");
                    throw null;
                }
                h5.h_2.h("myContext");
                throw null;
        }
    }

    /**
     * Takes an explicit kind, used for the option-label branches 0 and 1.
     */
    public TextBinder(TextView textView, SettingsFragment settingsFragment, int kind) {
        this.kind = kind;
        this.view = textView;
        this.fragment = settingsFragment;
    }
}
