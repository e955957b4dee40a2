/*
 * Holds one Android Context, passed to h_2.e before it is stored.
 */
package app.device;

import android.content.Context;

import h5.h_2;

public final class ConnectionContext {

	public final Context context;

	public ConnectionContext(Context context) {
		h_2.e("context", context);
		this.context = context;
	}
}
