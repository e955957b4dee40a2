/*
 * View binding for a picker page: bind finds the list in an inflated page and wraps it together
 * with the root.
 */
package xyz.meltavan.ultimateringtonepicker.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.fensanix.myfullbatteryalarm.R;

/**
 * Binding of layout ultimate_ringtone_picker_fragment_ringtone: a picker page's list.
 */
public final class UltimateRingtonePickerFragmentRingtoneBinding {
    private final FrameLayout rootView;
    public final RecyclerView list;

    private UltimateRingtonePickerFragmentRingtoneBinding(FrameLayout rootView, RecyclerView list) {
        this.rootView = rootView;
        this.list = list;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static UltimateRingtonePickerFragmentRingtoneBinding bind(View view) {
        RecyclerView list = view.findViewById(R.id.list);
        // A layout without the list throws NullPointerException naming the missing id, rather than
        // giving a null field.
        if (list == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(R.id.list)));
        }
        // The root must be a FrameLayout; any other root type fails this cast.
        return new UltimateRingtonePickerFragmentRingtoneBinding((FrameLayout) view, list);
    }
}
