/*
 * Zero-argument lambda that reads one property from a lazily resolved holder.
 * RingtonePickerFragment uses it to take a ViewModelStore and CreationExtras from the same back
 * stack entry.
 */
package app.ringtone2;

import androidx.navigation.NavBackStackEntry;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreGetter extends Lambda implements Function0 {
    /**
     * 0 and 1 read a NavBackStackEntry's store and default creation extras. From 2 upward the
     * holder is a v0.h_2, and the result cycles every three kinds: 2, 5, 8 and 11 call f(); 3, 6,
     * 9 and 12 call e(); 4, 7, 10 and any other value read G.
     */
    public final int kind;
    public final Lazy viewModelHolder;

    public ViewModelStoreGetter(Lazy viewModelHolder, int kind) {
        super(0);
        this.kind = kind;
        this.viewModelHolder = viewModelHolder;
    }

    /**
     * Each call goes through getValue, so the first call resolves the holder and later calls reuse
     * it. A holder of the wrong type for the kind throws ClassCastException.
     */
    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return ((NavBackStackEntry) viewModelHolder.getValue()).getViewModelStore();
            case 1:
                return ((NavBackStackEntry) viewModelHolder.getValue()).getDefaultViewModelCreationExtras();
            case 2:
                return ((v0.h_2) viewModelHolder.getValue()).f();
            case 3:
                return ((v0.h_2) viewModelHolder.getValue()).e();
            case 4:
                return ((v0.h_2) viewModelHolder.getValue()).G;
            case 5:
                return ((v0.h_2) viewModelHolder.getValue()).f();
            case 6:
                return ((v0.h_2) viewModelHolder.getValue()).e();
            case 7:
                return ((v0.h_2) viewModelHolder.getValue()).G;
            case 8:
                return ((v0.h_2) viewModelHolder.getValue()).f();
            case 9:
                return ((v0.h_2) viewModelHolder.getValue()).e();
            case 10:
                return ((v0.h_2) viewModelHolder.getValue()).G;
            case 11:
                return ((v0.h_2) viewModelHolder.getValue()).f();
            case 12:
                return ((v0.h_2) viewModelHolder.getValue()).e();
            default:
                return ((v0.h_2) viewModelHolder.getValue()).G;
        }
    }
}
