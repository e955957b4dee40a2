/*
 * Callback that receives an event name together with a Bundle of data.
 */
package app.callback;

import android.os.Bundle;

public interface NamedBundleCallback {
    void onEvent(String eventName, Bundle data);
}
