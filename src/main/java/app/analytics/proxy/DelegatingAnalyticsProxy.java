/*
 * Adapts any a1_2, a BundleAnalyticsProxy included, to the BaseAnalyticsProxy type. The thirteen
 * overrides keep argument order and return values as they are.
 */
package app.analytics.proxy;

import C2.a1_2;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

/**
 * Forwards every call to the wrapped instance.
 */
public final class DelegatingAnalyticsProxy extends BaseAnalyticsProxy {
    /**
     * Set once in the constructor with no null check, so a null delegate surfaces as a
     * NullPointerException at the first call, not at construction.
     */
    public final a1_2 delegate;

    public DelegatingAnalyticsProxy(a1_2 delegate) {
        this.delegate = delegate;
    }

    @Override public final void A(String s) { delegate.A(s); }
    @Override public final void Z(Bundle b) { delegate.Z(b); }
    /**
     * Nothing is copied or checked: the Bundle given here is the same object the delegate
     * receives.
     */
    @Override public final void a0(String n1, String n2, Bundle b) { delegate.a0(n1, n2, b); }
    @Override public final List b0(String n1, String n2) { return delegate.b0(n1, n2); }
    @Override public final long c() { return delegate.c(); }
    @Override public final Map c0(String n1, String n2, boolean b) { return delegate.c0(n1, n2, b); }
    @Override public final String d() { return delegate.d(); }
    @Override public final void d0(String n1, String n2, Bundle b) { delegate.d0(n1, n2, b); }
    @Override public final String g() { return delegate.g(); }
    @Override public final String h() { return delegate.h(); }
    @Override public final String j() { return delegate.j(); }
    @Override public final int l(String s) { return delegate.l(s); }
    @Override public final void v(String s) { delegate.v(s); }
}
