/*
 * A no-argument function object that, on each call, asks the fragment's NavController for the
 * back-stack entry of the ringtone_picker_nav graph. The lookup happens at call time, not at
 * construction.
 */
package app.ringtone2;

import com.fensanix.myfullbatteryalarm.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Gives the back-stack entry of the picker's navigation graph, whose store keeps the picker's
 * view model for as long as the graph is shown.
 */
public final class PickerGraphEntry extends Lambda implements Function0 {
    public final RingtonePickerFragment fragment;

    public PickerGraphEntry(RingtonePickerFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        return fragment.getNavController().getBackStackEntry(R.id.ringtone_picker_nav);
    }
}
