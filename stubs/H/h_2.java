package H;

import android.content.Context;
import android.content.res.ColorStateList;

import androidx.core.content.ContextCompat;

/**
 * Stand-in under the obfuscated name of androidx.core.content.ContextCompat (GUIDE §3): the
 * decompiled code calls it on many lines, so it hands each call on to the real class.
 * {@code c} is getColor, {@code d} getColorStateList.
 */
public final class h_2 {
    private h_2() {
    }

    public static int c(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }

    public static ColorStateList d(Context context, int id) {
        return ContextCompat.getColorStateList(context, id);
    }
}
