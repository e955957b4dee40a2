/*
 * Wraps the inflated ringtone_picker layout: bind looks up the fragment container and keeps it
 * with the root, and inflate creates the layout and hands it to bind.
 */
package app.ringtone2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentContainerView;

import com.fensanix.myfullbatteryalarm.R;

/**
 * Binding of layout ringtone_picker: the picker dialog's view, which holds the picker fragment.
 */
public final class RingtonePickerBinding {
    private final FrameLayout rootView;
    public final FragmentContainerView layoutRingtonePicker;

    private RingtonePickerBinding(FrameLayout rootView, FragmentContainerView layoutRingtonePicker) {
        this.rootView = rootView;
        this.layoutRingtonePicker = layoutRingtonePicker;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static RingtonePickerBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and not attached, so the caller places the root view itself.
        return bind(inflater.inflate(R.layout.ringtone_picker, null, false));
    }

    public static RingtonePickerBinding bind(View view) {
        FragmentContainerView container = view.findViewById(R.id.layoutRingtonePicker);
        if (container == null) {
            // A missing container fails here with its resource name, and a root that is not a
            // FrameLayout fails on the cast below.
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(R.id.layoutRingtonePicker)));
        }
        return new RingtonePickerBinding((FrameLayout) view, container);
    }
}
