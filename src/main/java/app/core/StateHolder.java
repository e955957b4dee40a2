package app.core;

import C2.C_2;

import E3.r_2;

import J3.b_2;

import j0.h_2;

import java.util.ArrayList;

// A component that holds and updates its state
public final class StateHolder {
    public volatile Object state;
    public final Object listeners;
    public volatile Object cachedChildState;

    /**
     * Fields are assigned before registering, because the listener receives this instance while
     * the constructor is still running.
     */
    public StateHolder(r_2 registry) {
        // Initialize with default state
        this.state = new b_2();
        // Initialize the cached state with a default value
        this.cachedChildState = new C_2(10);
        this.listeners = new ArrayList<>();
        // Register for updates from the registry
        registry.a(new StateListener(this));
    }

    /**
     * This constructor sets only listeners, so state and cachedChildState stay null.
     */
    public StateHolder(h_2 listeners) {
        this.listeners = listeners;
    }
}
