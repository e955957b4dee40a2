/*
 * Runs as the application object: it sets up the Hilt-generated component, installs multidex,
 * starts mobile ads and records whether an activity is alive or visible. The static visible flag
 * and AppState.activityAlive are shared state. Two sources write them: the per-activity lifecycle
 * callbacks and the process-wide lifecycle observer. onCreate must run in a set order: inject
 * first, which also runs the superclass onCreate, then register callbacks, initialize ads, and
 * finally add the process observer.
 */
package com.fensanix.myfullbatteryalarm;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;

import android.app.Activity;
import android.app.Application;
import android.app.Application.ActivityLifecycleCallbacks;
import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.batteryalarm.coroutines.AppComponentMarker;
import app.batteryalarm.coroutines.InitListener;

import com.google.android.gms.ads.MobileAds;

import h5.h_2;

import app.batteryalarm.coroutines.FragmentCallback;

import state.AppState;

import androidx.multidex.MultiDex;


public final class AppModule extends Application implements ActivityLifecycleCallbacks, DefaultLifecycleObserver, GeneratedComponentManager<Object> {
    /**
     * The activity created, started and resumed callbacks set this true, and so does process
     * onStart; the paused and destroyed callbacks set it false.
     */
    public static boolean visible = false;
    /**
     * Guards inject so the generated component is requested only on the first call.
     */
    public boolean initialized = false;
    public final ApplicationComponentManager componentManager = new ApplicationComponentManager(new FragmentCallback(this, 5));

    /**
     * On the first call this forces the component manager to build the generated component. Every
     * call then runs Application.onCreate, so it must not be called again after startup.
     */
    public final void inject() {
        if (!this.initialized) {
            this.initialized = true;
            ((AppComponentMarker) this.componentManager.generatedComponent()).getClass();
        }
        super.onCreate();
    }

    // Installs secondary dex files on VMs without native multidex support.
    @Override
    public final void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        MultiDex.install(this);
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        h_2.e("activity", activity);
        AppState.activityAlive = true;
        visible = true;
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        h_2.e("activity", activity);
        // Destroy is the only callback here that clears activityAlive.
        AppState.activityAlive = false;
        visible = false;
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        h_2.e("activity", activity);
        // Pausing clears only visibility and leaves activityAlive unchanged.
        visible = false;
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        h_2.e("activity", activity);
        AppState.activityAlive = true;
        visible = true;
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        h_2.e("activity", activity);
        h_2.e("outState", bundle);
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        h_2.e("activity", activity);
        AppState.activityAlive = true;
        visible = true;
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        h_2.e("activity", activity);
        AppState.activityAlive = true;
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager.generatedComponent();
    }

    @Override
    public final void onCreate(LifecycleOwner owner) {
    }

    @Override
    public final void onCreate() {
        // Runs first so the component exists and the superclass onCreate has run before callbacks
        // or ads start.
        inject();
        registerActivityLifecycleCallbacks(this);
        try {
            MobileAds.initialize(getApplicationContext(), new InitListener());
        } catch (Exception unused) {
            // Ads are optional; a failed initialization is ignored.
        }
        // Watches the whole process rather than a single activity, so onStart below fires when the
        // app as a whole comes to the foreground.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @Override
    public final void onResume(LifecycleOwner owner) {
    }

    @Override
    public final void onPause(LifecycleOwner owner) {
    }

    @Override
    public final void onStop(LifecycleOwner owner) {
    }

    @Override
    public final void onStart(LifecycleOwner owner) {
        // Marks the app visible and alive when the process starts, independent of the per-activity
        // callbacks.
        visible = true;
        AppState.activityAlive = true;
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
    }
}
