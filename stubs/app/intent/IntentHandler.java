package app.intent;

import android.content.Intent;

/**
 * Stand-in for a library's internal intent handler that DispatchReceiver's kind 11 hands
 * broadcasts to. The app never reaches that branch.
 */
public class IntentHandler {
    public void handleIntent(Intent intent) {
    }
}
