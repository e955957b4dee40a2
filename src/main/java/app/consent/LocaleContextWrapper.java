/*
 * Wraps a Context without overriding anything, so every call goes straight to the base context.
 */
package app.consent;

import android.content.Context;
import android.content.ContextWrapper;

public final class LocaleContextWrapper extends ContextWrapper {
    public static final int defaultFlags = 0;

    public LocaleContextWrapper(Context base) {
        super(base);
    }
}
