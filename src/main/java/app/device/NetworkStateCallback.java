/*
 * Network callback whose kind picks the reaction to connectivity events. Kind 0 sends true or
 * false into a producer scope on availability and loss, and kind 1 keeps the latest capabilities
 * in a field of a c5_2. Kind 2 sets a flag on an Id, and kind 3 logs and recomputes a tracker's
 * state. Any onAvailable or onCapabilitiesChanged event that a kind does not handle goes to the
 * superclass.
 */
package app.device;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.google.android.gms.internal.ads.Id;
import com.google.android.gms.internal.ads.c5_2;

import h5.h_2;

import j1.i_2;

import kotlinx.coroutines.channels.ProducerScope;

/**
 * Network state callback; {@code kind} selects how the {@code target} is updated.
 */
public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {

	public final Object target;
	public final int kind;

	public NetworkStateCallback(Object producer, int kind) {
		super();
		this.kind = kind;
		target = producer;
	}

	@Override
	public void onAvailable(Network network) {
		switch (kind) {
			case 0: {
				h_2.e("network", network);
				super.onAvailable(network);
				Boolean available = Boolean.TRUE;
				NetworkCallbackJob.send((ProducerScope<Boolean>) target, available);
				break;
			}
			case 2: {
				((Id) target).o.set(true);
				break;
			}
			default: {
				super.onAvailable(network);
			}
		}
	}

	@Override
	public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
		switch (kind) {
			case 1: {
				// Locks on the c5_2 class, so this write and the clear in onLost share one monitor
				// across all instances.
				synchronized (c5_2.class) {
					c5_2 network2 = (c5_2) target;
					network2.w = networkCapabilities;
				}
				break;
			}
			case 3: {
				h_2.e("network", network);

				h_2.e("capabilities", networkCapabilities);
				c1.q_2.d().a(i_2.a, "Network capabilities changed: " + networkCapabilities);
				j1.h_2 networkTracker = (j1.h_2) target;
				// Recomputes from the tracker's own f rather than from the callback arguments.
				networkTracker.b(i_2.a(networkTracker.f));
				break;
			}
			default: {
				super.onCapabilitiesChanged(network, networkCapabilities);
			}
		}
	}

	@Override
	public final void onLost(final Network network) {
		switch (kind) {
			case 0: {
				h_2.e("network", network);
				super.onLost(network);
				Boolean available = Boolean.FALSE;
				NetworkCallbackJob.send((ProducerScope<Boolean>) target, available);
				break;
			}
			case 1: {
				synchronized (c5_2.class) {
					c5_2 holder = (c5_2) target;
					holder.w = null;
				}
				break;
			}
			case 2: {
				((Id) target).o.set(false);
				break;
			}
			// Reached by kind 3 and by any kind other than 0 to 2, so all of those kinds need a
			// j1.h_2 target.
			default: {
				h_2.e("network", network);
				c1.q_2.d().a(i_2.a, "Network connection lost");
				j1.h_2 networkTracker = (j1.h_2) target;
				networkTracker.b(i_2.a(networkTracker.f));
			}
		}
	}
}
