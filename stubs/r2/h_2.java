package r2;

import android.util.SparseArray;

/** Stand-in for an internal type of the FastAdapter select extension (com.mikepenz), named by the
 * library branch of app.home.callbacks.HomeClickListener: only the members it uses. */
public final class h_2 {
    private h_2() {
    }

    /** The index of the last key at or below position. */
    public static int b(SparseArray array, int position) {
        int index = 0;
        for (int i = 0; i < array.size() && array.keyAt(i) <= position; i++) {
            index = i;
        }
        return index;
    }
}
