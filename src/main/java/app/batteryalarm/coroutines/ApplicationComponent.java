/*
 * Root dependency-injection component for the application, built from the application context
 * module. It holds one memoized provider per app-wide dependency, each a DependencyProvider given
 * this component and a selector index. It also creates retained-activity and service components,
 * which keep a reference back to it so they can reach those providers.
 */
package app.batteryalarm.coroutines;

import android.app.Service;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import java.util.Collections;
import java.util.Set;
import javax.inject.Provider;

public final class ApplicationComponent implements AppComponentMarker, FragmentGetContextFix.FragmentGetContextFixEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        ServiceComponentManager.ServiceComponentBuilderEntryPoint, GeneratedComponent {
    public final ApplicationContextModule appContainer;
    public final Provider alarmPlayerProvider;
    public final Provider settingsKeysProvider;
    public final Provider batteryRepositoryProvider;
    public final Provider dataStoreContextProvider;
    public final Provider focusStateProvider;
    public final Provider serviceAlarmPlayerProvider;
    public final ApplicationComponent selfComponent = this;

    public ApplicationComponent(ApplicationContextModule appComponent) {
        this.appContainer = appComponent;
        // Each DependencyProvider receives this component, a selector index and 0 as its third
        // argument; ProviderHolder builds its view-model providers with 1 there instead.
        // DoubleCheck makes each provider create its object on the first get() and return that
        // same object on every later call.
        this.settingsKeysProvider = DoubleCheck.provider(new DependencyProvider(this, 0, 0));
        this.batteryRepositoryProvider = DoubleCheck.provider(new DependencyProvider(this, 1, 0));
        this.dataStoreContextProvider = DoubleCheck.provider(new DependencyProvider(this, 2, 0));
        this.focusStateProvider = DoubleCheck.provider(new DependencyProvider(this, 4, 0));
        this.alarmPlayerProvider = DoubleCheck.provider(new DependencyProvider(this, 3, 0));
        this.serviceAlarmPlayerProvider = DoubleCheck.provider(new DependencyProvider(this, 5, 0));
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
        // An empty set means no entry asks to disable the fragment context fix, so the library
        // keeps its default behaviour.
        return Collections.emptySet();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        // Each build of this builder creates a new ActivityRetainedComponent, so every retained
        // scope gets its own lifecycle object.
        return () -> new ActivityRetainedComponent(this);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
        // The service passed in is ignored; each build() returns a new ServiceComponent tied to
        // this component.
        return new ServiceComponentBuilder() {
            @Override
            public ServiceComponentBuilder service(Service service) {
                return this;
            }

            @Override
            public dagger.hilt.android.components.ServiceComponent build() {
                return new ServiceComponent(ApplicationComponent.this);
            }
        };
    }
}
