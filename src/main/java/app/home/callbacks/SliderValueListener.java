package app.home.callbacks;

import android.content.Context;
import android.widget.TextView;

import com.google.android.material.slider.Slider;
import com.fensanix.myfullbatteryalarm.ui.home.HomeFragment;

/**
 * Writes a slider's rounded value as a percentage into a label:
 *
 * <ul>
 *   <li>{@link #SET_PERCENT_LABEL}: the owner is a {@link HomeFragment}; its
 *       {@code percentLabel} gets a prefix text, a space, the value and {@code %}.</li>
 *   <li>any other mode: the owner is a {@link TextView} that gets the value and
 *       {@code %}.</li>
 * </ul>
 *
 * @see HomeFragment
 */
public final class SliderValueListener implements Slider.OnChangeListener {

    /** Writes the prefixed percentage into the fragment's percent label. */
    public static final int SET_PERCENT_LABEL = 0;


    public final Object owner;

    /** Picked mode: {@link #SET_PERCENT_LABEL} or any other value for a plain text view. */
    public final int mode;


    /**
     * @param owner the captured object (fragment for {@link #SET_PERCENT_LABEL},
     *              text view otherwise).
     * @param mode the mode.
     */
    public SliderValueListener(
            final Object owner, final int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    /**
     * The value passes through AppHelper.roundValue before display; if that gives 80, the plain label reads
     * "80%".
     */
    public final void onValueChange(final Slider slider, final float value, final boolean fromUser) {
        final int mode = this.mode;
        final Slider changedSlider = (Slider) slider;
        switch (mode) {
            case SET_PERCENT_LABEL: {
                final HomeFragment self = (HomeFragment) owner;
                h5.h_2.e("this$0", self);

                final String percentLabel = String.valueOf(
                        helper.AppHelper.roundValue(value)
                );

                // A missing hostContext throws before the label is touched.
                final Context context = self.hostContext;
                if (context == null) {
                    h5.h_2.h("myContext");
                    throw null;
                }

                // Joined as prefix, space, value, "%"; with prefix P and value 80 the label reads
                // "P 80%".
                String title = String.join("", context.getResources().getString(
                        2131951902), " ", percentLabel, "%");

                final TextView label = self.percentLabel;
                h5.h_2.b(label);

                label.setText(title);

                return;
            }

            default: {
                // Here the owner must be a TextView; a fragment passed with this mode throws
                // ClassCastException.
                final TextView view = (TextView) owner;
                view.setText(
                        String.valueOf(
                                helper.AppHelper.roundValue(value)
                        ) + "%");
                return;
            }
        }
    }
}
