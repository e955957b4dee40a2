package s4;

import android.util.SparseArray;

import java.util.Map;

/** Stand-in for an internal type of the FastAdapter select extension (com.mikepenz), named by the
 * library branch of app.home.callbacks.HomeClickListener: only the members it uses. */
public class d_2 {
    public int g;
    public Object k;
    public SparseArray f;
    public Map i;
    public kotlin.jvm.internal.Lambda l;
    public Notifier a_3;

    public com.google.android.gms.internal.measurement.K1_2 q(int position) {
        return null;
    }

    public u4.a_2 p(int position) {
        return null;
    }

    /** The adapter's change notifier. */
    public static class Notifier {
        public void b() {
        }
    }
}
