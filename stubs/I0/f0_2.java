package I0;

import android.view.View;

/** Stand-in for RecyclerView.ViewHolder, named by the library branch of
 * app.home.callbacks.HomeClickListener: {@code a} is the item view, {@code b()} the
 * adapter position. */
public class f0_2 {
    public View a;

    public int b() {
        return -1;
    }
}
