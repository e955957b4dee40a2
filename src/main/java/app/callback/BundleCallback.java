/*
 * Callback that receives a single Bundle result through onResult.
 */
package app.callback;

import android.os.Bundle;

public interface BundleCallback {
    void onResult(Bundle bundle);
}
