/*
 * Provider that returns a new RetainedLifecycleImpl on every get(); ActivityRetainedComponent
 * wraps it in DoubleCheck so only one is made per component.
 */
package app.batteryalarm.coroutines;

import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import javax.inject.Provider;

public final class ProviderFactory implements Provider {
    @Override
    public final Object get() {
        return new RetainedLifecycleImpl();
    }
}
