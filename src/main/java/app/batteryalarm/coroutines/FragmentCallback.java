/*
 * Component supplier whose get builds the application component around the stored owner context.
 */
package app.batteryalarm.coroutines;

import android.content.Context;

import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

/** Supplies AppModule's component manager with the application component, built on first use. */
public final class FragmentCallback implements ComponentSupplier {
    public final Context owner;
    public final int kind;

    public FragmentCallback(Context owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Object get() {
        // Each call makes a new component; owner goes in through an ApplicationContextModule, and
        // kind plays no part in it.
        return new ApplicationComponent(new ApplicationContextModule(this.owner));
    }
}
