package j1;

import android.net.ConnectivityManager;

/**
 * Stand-in for WorkManager's internal network state helpers (log tag {@code a}, active network
 * state {@code a(cm)}), named only by NetworkStateCallback's kind 3; the app never reaches it.
 */
public final class i_2 {
    public static final String a = "NetworkStateTracker";

    private i_2() {
    }

    public static Object a(ConnectivityManager manager) {
        return null;
    }
}
