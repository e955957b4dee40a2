package com.fensanix.myfullbatteryalarm;

import Q4.g_2;

import S4.b_2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.P_2;
import androidx.lifecycle.e_2;
import androidx.lifecycle.y_2;

import core.AppModuleInjector;
import app.batteryalarm.coroutines.InitListener;

import com.google.android.gms.ads.MobileAds;

import h5.h_2;

import q3.FragmentCallback;

import state.AppState;

import u0.a_2;

import java.io.File;
import java.util.HashSet;

/**
 * Application entry point: it owns the component manager, tracks activity visibility in static
 * flags and starts ads at launch.
 */
public final class AppModule extends Application implements ActivityLifecycleCallbacks, e_2, b_2 {
    public static boolean visible = false;
    public boolean initialized = false;
    public final g_2 componentManager = new g_2(new FragmentCallback(this, 5));

    /**
     * The flag makes component setup run at most once. This method also calls super.onCreate(), so
     * onCreate must not call it again.
     */
    public final void inject() {
        if (!this.initialized) {
            this.initialized = true;
            ((AppModuleInjector) this.componentManager.d()).getClass();
        }
        super.onCreate();
    }

    // Installs secondary dex files on VMs without native multidex support.
    @Override
    public final void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        HashSet installedApks = a_2.a;
        Log.i("MultiDex", "Installing application");
        if (a_2.b) {
            Log.i("MultiDex", "VM has multidex support, MultiDex support library is disabled.");
        } else {
            try {
                ApplicationInfo applicationInfo;
                try {
                    applicationInfo = getApplicationInfo();
                } catch (RuntimeException e) {
                    Log.w("MultiDex",
                            "Failure while trying to obtain ApplicationInfo from Context. Must be running in test mode. Skip patching.",
                            e);
                    applicationInfo = null;
                }
                // A test Context has no ApplicationInfo. Installation is then skipped and "install
                // done" is not logged.
                if (applicationInfo == null) {
                    Log.i("MultiDex",
                            "No ApplicationInfo available, i.e. running on a test Context: MultiDex support library is disabled.");
                    return;
                }
                a_2.b(this, new File(applicationInfo.sourceDir), new File(applicationInfo.dataDir));
            } catch (Exception e) {
                Log.e("MultiDex", "MultiDex installation failure", e);
                // Any install failure is rethrown, so the application fails to start instead of
                // running with classes missing.
                throw new RuntimeException("MultiDex installation failed (" + e.getMessage() + ").");
            }
            Log.i("MultiDex", "install done");
        }
    }

    /**
     * These flags record the latest callback from any activity, not a count. With several
     * activities, the most recent event decides the value.
     */
    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        h_2.e("activity", activity);
        AppState.activityAlive = true;
        visible = true;
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        h_2.e("activity", activity);
        AppState.activityAlive = false;
        visible = false;
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        h_2.e("activity", activity);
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

    /**
     * Stopping clears neither flag. Only onActivityDestroyed sets activityAlive false, and only
     * pause or destroy clears visible.
     */
    @Override
    public final void onActivityStopped(Activity activity) {
        h_2.e("activity", activity);
        AppState.activityAlive = true;
    }

    @Override
    public final Object d() {
        return this.componentManager.d();
    }

    @Override
    public final void a(y_2 owner) {
    }

    @Override
    public final void onCreate() {
        // Injection runs before callbacks are registered and before ads start, so the components
        // exist first.
        inject();
        registerActivityLifecycleCallbacks(this);
        try {
            MobileAds.a(getApplicationContext(), new InitListener());
        } catch (Exception unused) {
            // Ads are optional; a failed initialization is ignored.
        }
        P_2.D.A.a(this);
    }

    @Override
    public final void b(y_2 owner) {
    }

    @Override
    public final void c(y_2 owner) {
    }

    @Override
    public final void g(y_2 owner) {
    }

    @Override
    public final void i(y_2 owner) {
        // Both flags are set here. No other observer method in this class clears them.
        visible = true;
        AppState.activityAlive = true;
    }

    @Override
    public final void j(y_2 owner) {
    }
}
