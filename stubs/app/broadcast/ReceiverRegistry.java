package app.broadcast;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import java.util.HashMap;

/**
 * Stand-in for a library's internal receiver registry that DispatchReceiver's kind 4 fans
 * broadcasts out from. The app never reaches that branch.
 */
public class ReceiverRegistry {
    public HashMap<BroadcastReceiver, IntentFilter> receivers = new HashMap<>();
}
