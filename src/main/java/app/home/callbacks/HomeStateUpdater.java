package app.home.callbacks;

import android.view.View;
import android.widget.TextView;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

import com.google.android.material.slider.Slider;
import com.fensanix.myfullbatteryalarm.ui.home.HomeFragment;

/**
 * Flow collector that writes emitted values into a {@link HomeFragment}; the
 * concrete behaviour is selected at construction time:
 *
 * <ul>
 *   <li>{@link #SET_PERCENT_LABEL}: stores the value in {@code lastSliderValue} and
 *       shows it with {@code %} in {@code titleView}.</li>
 *   <li>{@link #CONDITIONAL_SHOW_WARNING}: shows {@code warningView} when the flag is
 *       set, the stored value reaches the slider's value and the slider is disabled;
 *       hides it otherwise.</li>
 *   <li>{@link #UPDATE_LIMIT}: stores the value in {@code defaultLimit}.</li>
 *   <li>{@link #SET_SAVED_LIMIT}: stores the value in {@code savedLimit} and applies it
 *       to the slider.</li>
 *   <li>any other mode: stores the emitted string in {@code rawSettingsUri}.</li>
 * </ul>
 *
 * @see HomeFragment
 */
public final class HomeStateUpdater implements FlowCollector {

    /** Writes the value into {@code lastSliderValue} and the title. */
    public static final int SET_PERCENT_LABEL = 0;

    /** Shows or hides {@code warningView}. */
    public static final int CONDITIONAL_SHOW_WARNING = 1;

    /** Writes {@code defaultLimit}. */
    public static final int UPDATE_LIMIT = 2;

    /** Writes {@code savedLimit} and applies it to the slider. */
    public static final int SET_SAVED_LIMIT = 3;


    public final int mode;


    public final HomeFragment fragment;


    /**
     * Builds a collector bound to {@code _fragment} that performs the
     * write described by {@code mode}.
     *
     * @param _fragment the enclosing fragment.
     * @param mode      one of the mode constants, or any other value for
     *                  {@code rawSettingsUri}.
     */
    public HomeStateUpdater(
            final HomeFragment _fragment,
            final int mode) {
        this.mode = mode;
        fragment = _fragment;
    }

    /**
     * Every branch returns V4.j.a straight away, so this collector never suspends.
     */
    @Override public final Object emit(final Object value, final Continuation continuation) {
        switch (mode) {
            case SET_PERCENT_LABEL: {
                // intValue truncates; e.g. 80.6 is stored as 80 and shown as "80%".
                int statePercent = ((Number) value).intValue();
                fragment.lastSliderValue = statePercent;
                String title = statePercent + "%";
                TextView label = fragment.titleView;
                // A null titleView skips the text, but lastSliderValue is still stored.
                if (label != null) {
                    label.setText(title);
                }
                return V4.j.a;
            }
            case CONDITIONAL_SHOW_WARNING: {
                boolean shouldShow = ((Boolean) value).booleanValue();
                if (shouldShow) {
                    float current = fragment.lastSliderValue;
                    Slider slider = fragment.slider;
                    h5.h_2.b(slider);
                    // Visible only when the flag is true, lastSliderValue >= the slider value and
                    // the slider is disabled; e.g. stored 90, slider 85, disabled gives visible;
                    // any other case falls through and hides it.
                    if (current >= slider.getValue()) {
                        View sliderView = fragment.slider;
                        h5.h_2.b(sliderView);
                        if (!sliderView.isEnabled()) {
                            View warning = fragment.warningView;
                            // A null warningView returns early in both the show and hide paths.
                            if (warning == null) {
                                return V4.j.a;
                            }
                            warning.setVisibility(View.VISIBLE);
                            return V4.j.a;
                        }
                    }
                }
                View warning = fragment.warningView;
                if (warning != null) {
                    warning.setVisibility(View.GONE);
                }
                return V4.j.a;
            }
            case UPDATE_LIMIT: {
                final int storedValue = ((Number) value).intValue();
                fragment.defaultLimit = storedValue;
                return V4.j.a;
            }
            case SET_SAVED_LIMIT: {
                final int currentPercentage = ((Number) value).intValue();
                // savedLimit is set first, and setValue reads that field, so both always hold the
                // same number.
                fragment.savedLimit = currentPercentage;
                Slider slider = fragment.slider;
                h5.h_2.b(slider);
                slider.setValue(fragment.savedLimit);
                return V4.j.a;
            }
            default: {
                // The cast accepts null, which is stored as is.
                String uriString = (String) value;
                fragment.rawSettingsUri = uriString;
                return V4.j.a;
            }
        }
    }
}
