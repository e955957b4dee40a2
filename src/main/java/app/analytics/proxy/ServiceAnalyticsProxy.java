/*
 * Implements a1_2 over a p0_2 by calling its components directly, without the task hand-off
 * BundleAnalyticsProxy uses. The constructor captures service.K as eventHandler, which the event,
 * property and screen methods share; the timer methods go through service.m(). b0 and c0 schedule
 * work on a k0_2 reached through eventHandler.v and block until it fills an AtomicReference. They
 * return an empty collection when the worker-thread or main-thread check fails or no result
 * arrives.
 */
package app.analytics.proxy;

import C2.J0_2;
import C2.J1_2;
import C2.K1_2;
import C2.N_2;
import C2.V0_2;
import C2.c1_2;
import C2.d1_2;
import C2.i0_2;
import C2.k0_2;
import C2.p0_2;
import C2.r_2;
import C2.z0_2;

import android.os.Bundle;
import android.os.SystemClock;

import b4.e_2;

import j2.y_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public final class ServiceAnalyticsProxy extends BaseAnalyticsProxy {
    public final p0_2 service;
    public final J0_2 eventHandler;

    public ServiceAnalyticsProxy(p0_2 service) {
        // y_2.i runs on service before it is stored, and p0_2.c on service.K before it becomes
        // eventHandler; the field keeps that object even if service.K later changes.
        y_2.i(service);
        this.service = service;
        J0_2 handler = service.K;
        p0_2.c(handler);
        eventHandler = handler;
    }

    @Override
    public final void A(String name) {
        // A and v stamp names with SystemClock.elapsedRealtime, a monotonic clock unaffected by
        // wall-clock changes, and differ only in calling timer.w versus timer.z.
        r_2 timer = service.m();
        // getClass throws NullPointerException when service.I is null; its result is otherwise
        // unused.
        service.I.getClass();
        timer.w(name, SystemClock.elapsedRealtime());
    }

    @Override
    public final void Z(Bundle parameters) {
        J0_2 handler = eventHandler;
        ((p0_2) handler.v).I.getClass();
        // Z and d0 stamp with System.currentTimeMillis, the wall clock, unlike the elapsed-time
        // stamps of A and v.
        handler.T(parameters, System.currentTimeMillis());
    }

    @Override
    public final void a0(String name, String origin, Bundle params) {
        // Reads service.K again and re-runs p0_2.c on every call rather than using eventHandler.
        J0_2 handler = service.K;
        p0_2.c(handler);
        handler.H(name, origin, params);
    }

    @Override
    public final List b0(String prefix, String origin) {
        z0_2 component = eventHandler;
        ArrayList arrayList;
        // The worker-thread check runs before the main-thread check; either one logs its reason
        // and returns a new empty list without scheduling anything.
        if (component.l().B()) {
            component.j().A.f("Cannot get conditional user properties from analytics worker thread");
            arrayList = new ArrayList(0);
        } else if (e_2.b()) {
            component.j().A.f("Cannot get conditional user properties from main thread");
            arrayList = new ArrayList(0);
        } else {
            AtomicReference atomicReference = new AtomicReference();
            k0_2 taskScheduler = ((p0_2) component.v).E;
            p0_2.d(taskScheduler);
            // The i0_2 task gets the same AtomicReference; whatever it holds once taskScheduler.v
            // returns is the result, and null is logged as a timeout.
            taskScheduler.v(atomicReference, 5000L, "get conditional user properties", new i0_2(component, atomicReference, prefix, origin, 1));
            List list = (List) atomicReference.get();
            if (list == null) {
                component.j().A.g("Timed out waiting for get conditional user properties", null);
                arrayList = new ArrayList();
            } else {
                // The list goes through K1_2.l0 before returning; each of the other three branches
                // returns an empty ArrayList, never null.
                arrayList = K1_2.l0(list);
            }
        }
        return arrayList;
    }

    @Override
    public final long c() {
        K1_2 utils = service.G;
        p0_2.e(utils);
        return utils.B0();
    }

    @Override
    public final Map c0(String prefix, String origin, boolean z) {
        z0_2 component = eventHandler;
        Map map;
        if (component.l().B()) {
            component.j().A.f("Cannot get user properties from analytics worker thread");
            // The failure branches here return Collections.emptyMap(), which rejects changes,
            // while b0 returns mutable empty lists.
            map = Collections.emptyMap();
        } else if (e_2.b()) {
            component.j().A.f("Cannot get user properties from main thread");
            map = Collections.emptyMap();
        } else {
            AtomicReference atomicReference = new AtomicReference();
            k0_2 taskScheduler = ((p0_2) component.v).E;
            p0_2.d(taskScheduler);
            taskScheduler.v(atomicReference, 5000L, "get user properties", new V0_2(component, atomicReference, prefix, origin, z, 0));
            List list = (List) atomicReference.get();
            if (list == null) {
                N_2 logger = component.j();
                Boolean valueOf = z;
                logger.A.g("Timed out waiting for handle get user properties, includeInternal", valueOf);
                map = Collections.emptyMap();
            } else {
                // Entries whose a() is null are skipped and the rest are keyed by w, so (x, 5) and
                // (y, null) give {x=5}; a repeated w keeps the later value under Map.put.
                v.b_2 properties = new v.b_2(list.size());
                for (J1_2 entry : (List<J1_2>) list) {
                    Object value = entry.a();
                    if (value != null) {
                        properties.put(entry.w, value);
                    }
                }
                map = properties;
            }
        }
        return map;
    }

    @Override
    public final String d() {
        // d and h read the same screenService.x; d returns its b and h its a, and both return null
        // when x is null.
        d1_2 screenService = ((p0_2) eventHandler.v).J;
        p0_2.c(screenService);
        c1_2 screen = screenService.x;
        return screen != null ? screen.b : null;
    }

    @Override
    public final void d0(String origin, String name, Bundle bundle) {
        J0_2 handler = eventHandler;
        ((p0_2) handler.v).I.getClass();
        handler.I(origin, name, bundle, true, true, System.currentTimeMillis());
    }

    @Override
    public final String g() {
        // g and j return the same value, eventHandler.B.get().
        return (String) eventHandler.B.get();
    }

    @Override
    public final String h() {
        d1_2 screenService = ((p0_2) eventHandler.v).J;
        p0_2.c(screenService);
        c1_2 screen = screenService.x;
        return screen != null ? screen.a : null;
    }

    @Override
    public final String j() {
        return (String) eventHandler.B.get();
    }

    @Override
    public final int l(String appId) {
        // appId only goes through y_2.e; every id it lets through gets 25.
        y_2.e(appId);
        return 25;
    }

    @Override
    public final void v(String name) {
        r_2 timer = service.m();
        service.I.getClass();
        timer.z(name, SystemClock.elapsedRealtime());
    }
}
