package q3;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/**
 * Stand-in under a short name for androidx.viewbinding.ViewBindings: the app's code calls it
 * on many lines, so it hands each call on to the real class.
 * {@code o} is findChildViewById.
 */
public final class b_2 {
    private b_2() {
    }

    public static View o(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
