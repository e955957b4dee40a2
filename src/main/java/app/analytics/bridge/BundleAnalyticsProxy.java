/*
 * Implements a1_2 by passing every call to the single g0_2 held in bridge. The void methods wrap
 * their arguments in a new m0_2, h0_2 or j0_2 and hand it to bridge.f without waiting for an
 * answer. The four String getters instead build an n0_2 around a fresh Q_2 and hand that to
 * bridge.f. They then wait in Q_2.R and convert the value with Q_2.T. b0, c, c0 and l return
 * bridge results directly.
 */
package app.analytics.bridge;

import C2.a1_2;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.Q_2;
import com.google.android.gms.internal.measurement.g0_2;
import com.google.android.gms.internal.measurement.h0_2;
import com.google.android.gms.internal.measurement.j0_2;
import com.google.android.gms.internal.measurement.m0_2;
import com.google.android.gms.internal.measurement.n0_2;

import java.util.List;
import java.util.Map;

public final class BundleAnalyticsProxy implements a1_2 {
    public final g0_2 bridge;

    public BundleAnalyticsProxy(g0_2 bridge) {
        this.bridge = bridge;
    }

    @Override
    public final void A(String name) {
        g0_2 bridge1 = this.bridge;
        // A and v build the same m0_2 and differ only in its last argument, 1 here and 0 in v.
        bridge1.f(new m0_2(bridge1, name, 1));
    }

    @Override
    public final void Z(Bundle bundle) {
        g0_2 bridge1 = this.bridge;
        bridge1.f(new h0_2(bridge1, bundle, 0));
    }

    @Override
    public final void a0(String name, String origin, Bundle bundle) {
        g0_2 bridge1 = this.bridge;
        // a0 and d0 both build a j0_2 but pass the two strings in opposite order, and end with 0
        // here and 1 in d0.
        bridge1.f(new j0_2(bridge1, name, origin, bundle, 0));
    }

    @Override
    public final List b0(String origin, String name) {
        return bridge.d(origin, name);
    }

    @Override
    public final long c() {
        return bridge.b();
    }

    @Override
    public final Map c0(String origin, String name, boolean includeInternal) {
        return bridge.e(origin, name, includeInternal);
    }

    @Override
    public final String d() {
        g0_2 bridge1 = this.bridge;
        // Each call makes its own Q_2, so callers waiting at the same time never share one.
        Q_2 awaitCall = new Q_2();
        bridge1.f(new n0_2(bridge1, awaitCall, 4));
        return (String) Q_2.T(awaitCall.R(500L), String.class);
    }

    @Override
    public final void d0(String origin, String name, Bundle bundle) {
        g0_2 bridge1 = this.bridge;
        bridge1.f(new j0_2(bridge1, origin, name, bundle, 1));
    }

    @Override
    public final String g() {
        g0_2 bridge1 = this.bridge;
        Q_2 awaitCall = new Q_2();
        bridge1.f(new n0_2(bridge1, awaitCall, 0));
        // g passes 50L to R where d, h and j pass 500L.
        return (String) Q_2.T(awaitCall.R(50L), String.class);
    }

    @Override
    public final String h() {
        g0_2 bridge1 = this.bridge;
        Q_2 awaitCall = new Q_2();
        bridge1.f(new n0_2(bridge1, awaitCall, 2));
        return (String) Q_2.T(awaitCall.R(500L), String.class);
    }

    @Override
    public final String j() {
        g0_2 bridge1 = this.bridge;
        Q_2 awaitCall = new Q_2();
        bridge1.f(new n0_2(bridge1, awaitCall, 1));
        return (String) Q_2.T(awaitCall.R(500L), String.class);
    }

    @Override
    public final int l(String name) {
        return bridge.a(name);
    }

    @Override
    public final void v(String name) {
        g0_2 bridge1 = this.bridge;
        bridge1.f(new m0_2(bridge1, name, 0));
    }
}
