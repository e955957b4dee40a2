/*
 * For each boolean a flow emits, sets a TextView to one of two resource strings and moves a
 * MaterialCheckBox to the same state, calling setChecked only when it differs. The strings are
 * read through the fragment's myContext at emit time, so myContext must be set before the flow
 * emits. If it is null the branch throws before the check box is touched. Both kind branches run
 * identical steps.
 */
package app.alarm.settings;

import android.content.Context;
import android.widget.TextView;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.fensanix.myfullbatteryalarm.ui.settings.SettingsFragment;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Shows a yes/no label for a collected boolean and mirrors it onto a check box.
 */
public final class ToggleLabelBinder implements FlowCollector<Object> {
    /**
     * Only 0 has its own case; every other value uses default, and the two behave the same.
     */
    public final int kind;
    public final SettingsFragment fragment;
    public final MaterialCheckBox checkBox;
    public final TextView view;

    public ToggleLabelBinder(TextView textView, SettingsFragment settingsFragment, MaterialCheckBox materialCheckBox, int kind) {
        this.kind = kind;
        this.view = textView;
        this.fragment = settingsFragment;
        this.checkBox = materialCheckBox;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        Boolean bool;
        switch (this.kind) {
            case 0:
                // A non-Boolean emission throws ClassCastException, and null throws
                // NullPointerException on unboxing.
                bool = (Boolean) obj;
                if (bool.booleanValue()) {
                    TextView textView = this.view;
                    Context context = this.fragment.myContext;
                    if (context != null) {
                        // true sets the text from one resource id and false from the other; the
                        // label is rewritten on every emission, while the box changes only when
                        // its state differs.
                        textView.setText(context.getResources().getString(2131952002));
                        if (!this.checkBox.isChecked()) {
                            this.checkBox.setChecked(true);
                        }
                    } else {
                        h5.h_2.h("myContext");
                        throw null;
                    }
                } else {
                    TextView textView2 = this.view;
                    Context context2 = this.fragment.myContext;
                    if (context2 != null) {
                        textView2.setText(context2.getResources().getString(2131952001));
                        // Checking first means a repeated false emission leaves an unchecked box
                        // untouched.
                        if (this.checkBox.isChecked()) {
                            this.checkBox.setChecked(false);
                        }
                    } else {
                        h5.h_2.h("myContext");
                        throw null;
                    }
                }
                return V4.j.a;
            default:
                // The default case repeats kind 0 step for step, using the same two resource ids.
                bool = (Boolean) obj;
                if (bool.booleanValue()) {
                    TextView textView3 = this.view;
                    Context context3 = this.fragment.myContext;
                    if (context3 != null) {
                        textView3.setText(context3.getResources().getString(2131952002));
                        if (!this.checkBox.isChecked()) {
                            this.checkBox.setChecked(true);
                        }
                    } else {
                        h5.h_2.h("myContext");
                        throw null;
                    }
                } else {
                    TextView textView4 = this.view;
                    Context context4 = this.fragment.myContext;
                    if (context4 != null) {
                        textView4.setText(context4.getResources().getString(2131952001));
                        if (this.checkBox.isChecked()) {
                            this.checkBox.setChecked(false);
                        }
                    } else {
                        h5.h_2.h("myContext");
                        throw null;
                    }
                }
                return V4.j.a;
        }
    }
}
