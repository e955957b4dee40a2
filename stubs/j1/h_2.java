package j1;

import android.net.ConnectivityManager;

/**
 * Stand-in for WorkManager's internal network state tracker, named only by NetworkStateCallback's
 * kind 3; the app never reaches it.
 */
public class h_2 {
    public ConnectivityManager f;

    public void b(Object state) {
    }
}
