/*
 * Pushes each boolean emitted by a flow onto one MaterialCheckBox, calling setChecked only when
 * the box's current state differs from the emitted value. The switch on kind has three branches
 * that run identical steps, so the value passed for kind does not change the outcome.
 */
package app.alarm.settings;

import com.google.android.material.checkbox.MaterialCheckBox;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Mirrors a collected boolean onto a check box.
 */
public final class CheckBoxStateBinder implements FlowCollector<Object> {
    /**
     * Only 0 and 1 have their own case; any other value falls to default, and all three cases
     * behave the same.
     */
    public final int kind;
    public final MaterialCheckBox box;

    public CheckBoxStateBinder(MaterialCheckBox materialCheckBox, int kind) {
        this.kind = kind;
        this.box = materialCheckBox;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        Boolean bool;
        switch (this.kind) {
            case 0:
                // The cast throws ClassCastException for a non-Boolean value, and unboxing a null
                // throws NullPointerException before the box is read.
                bool = (Boolean) obj;
                if (bool.booleanValue()) {
                    // Reading isChecked first leaves the box untouched when it already shows the
                    // emitted value, so a flow that repeats the same value causes no setChecked
                    // calls.
                    if (!this.box.isChecked()) {
                        this.box.setChecked(true);
                    }
                } else if (this.box.isChecked()) {
                    this.box.setChecked(false);
                }
                return V4.j.a;
            case 1:
                bool = (Boolean) obj;
                if (bool.booleanValue()) {
                    if (!this.box.isChecked()) {
                        this.box.setChecked(true);
                    }
                } else if (this.box.isChecked()) {
                    this.box.setChecked(false);
                }
                return V4.j.a;
            default:
                bool = (Boolean) obj;
                if (bool.booleanValue()) {
                    if (!this.box.isChecked()) {
                        this.box.setChecked(true);
                    }
                } else if (this.box.isChecked()) {
                    this.box.setChecked(false);
                }
                return V4.j.a;
        }
    }
}
