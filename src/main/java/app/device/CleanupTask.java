/*
 * Bundles several zero-argument cleanup and lookup actions into one class; caseId is fixed at
 * construction and a() runs the matching action. Cases 0, 1 and 4 detach a receiver, a network
 * callback or a listener, and cases 2 and 3 return a preferences object or a datastore file. Any
 * other id marks each navigation back-stack entry complete. Action cases return j.a, and owner and
 * payload must hold the types the chosen case casts to, or a() throws ClassCastException.
 */
package app.device;

import app.receiver.DispatchReceiver;

import V4.j;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.util.Log;

import h5.h_2;
import h5.i_2;

import java.io.File;
import java.util.Iterator;

import n0.x_2;

import u5.U_2;

// Each caseId selects one of several merged zero-argument lambda bodies.
public final class CleanupTask extends i_2 implements g5.a_2 {
	public final Object owner;
	public final Object payload;
	public final int caseId;

	public CleanupTask(Object owner, int caseId, Object payload) {
		this.caseId = caseId;
		this.owner = owner;
		this.payload = payload;
		super(0);
	}

	/**
	 * Always selects case 5, which the default branch handles, with state as owner and host as
	 * payload.
	 */
	public CleanupTask(x_2 host, v0.h_2 entry, v0.j state) {
		this.caseId = 5;
		this.owner = state;
		this.payload = host;
		super(0);
	}

	@Override
	public final Object a() {
		switch (caseId) {
			case 0: {
				((Context) owner).unregisterReceiver((DispatchReceiver) payload);
				return j.a;
			}
			case 1: {
				((ConnectivityManager) owner).unregisterNetworkCallback((NetworkStateCallback) payload);
				return j.a;
			}
			case 2: {
				Context context = (Context) owner;
				String str = (String) payload;
				SharedPreferences sharedPreferences = context.getSharedPreferences(str, Context.MODE_PRIVATE);
				h_2.d("context.getSharedPrefere\u2026me, Context.MODE_PRIVATE)", sharedPreferences);
				return sharedPreferences;
			}
			case 3: {
				Context context2 = (Context) owner;
				h_2.d("applicationContext", context2);
				String str = ((g0.b_2) payload).a;
				h_2.e("name", str);
				// For example, the name "settings" yields settings.preferences_pb, placed under
				// filesDir/datastore/.
				String fileName = str.concat(".preferences_pb");
				h_2.e("fileName", fileName);
				return new File(context2.getApplicationContext().getFilesDir(), "datastore/".concat(fileName));
			}
			case 4: {
				j1.f_2 listenerRegistry = ((i1.d_2) owner).a;
				i1.b_2 listenerKey = (i1.b_2) payload;
				listenerRegistry.getClass();
				// Removal and the emptiness check run under the registry lock c, so d() runs only
				// when this call removed the last key; removing a key that is absent does nothing.
				synchronized (listenerRegistry.c) {
					if (listenerRegistry.d.remove(listenerKey)) {
						if (listenerRegistry.d.isEmpty()) {
							listenerRegistry.d();
						}
					}
				}
				return j.a;
			}
			default: {
				v0.j navigatorState = (v0.j) owner;
				Iterator<v0.h_2> it = ((Iterable<v0.h_2>) ((U_2) navigatorState.f.v).i()).iterator();
				while (it.hasNext()) {
					v0.h_2 backStackEntry = it.next();
					boolean isLoggable = Log.isLoggable("FragmentManager", Log.VERBOSE);
					x_2 fragmentHost = (x_2) payload;
					if (isLoggable) {
						Log.v("FragmentNavigator", "Marking transition complete for entry " + backStackEntry + " due to fragment " + fragmentHost + " viewmodel being cleared");
					}
					navigatorState.b(backStackEntry);
				}
				return j.a;
			}
		}
	}
}
