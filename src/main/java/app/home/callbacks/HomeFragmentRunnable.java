package app.home.callbacks;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import android.widget.Toast;

import com.fensanix.myfullbatteryalarm.ui.home.HomeFragment;

/**
 * {@link Runnable} bound to a {@link HomeFragment}:
 *
 * <ul>
 *   <li>{@link #SHOW_OVERLAY_PERMISSION_DIALOG}: shows the overlay permission dialog.</li>
 *   <li>any other mode: shows a long toast while the fragment is attached to an
 *       activity.</li>
 * </ul>
 *
 * @see HomeFragment
 */
public final class HomeFragmentRunnable implements Runnable {
    public static final int SHOW_OVERLAY_PERMISSION_DIALOG = 0;

    /**
     * Fixed at construction; run() switches on it.
     */
    public final int mode;
    public final HomeFragment fragment;

    /**
     * @param _fragment the captured home fragment.
     * @param mode {@link #SHOW_OVERLAY_PERMISSION_DIALOG} or any other value for the toast.
     */
    public HomeFragmentRunnable(
            final HomeFragment _fragment,
            final int mode) {

        this.mode = mode;
        fragment = _fragment;
    }

    @Override public final void run() {
        switch (mode) {
            case SHOW_OVERLAY_PERMISSION_DIALOG: {
                HomeFragment self = fragment;
                h5.h_2.e("this$0", self);
                self.showOverlayPermissionDialog();
                return;
            }
            default: {
                HomeFragment self = fragment;
                h5.h_2.e("this$0", self);
                FragmentActivity ctx = self.getActivity();
                // A null k() skips the toast quietly, but a non-null k() with a null hostContext
                // throws instead.
                if (ctx != null) {
                    Context appCtx = self.hostContext;
                    if (appCtx == null) {
                        h5.h_2.h("myContext");
                        throw null;
                    }
                    String msg = appCtx.getResources().getString(2131951907);
                    // The toast is built on k()'s context while its text comes from hostContext's
                    // resources.
                    Toast.makeText(ctx, msg, Toast.LENGTH_LONG).show();
                }
                return;
            }
        }
    }
}
