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
    public final Provider settingsProvider;
    public final Provider cacheProvider;
    public final Provider prefsProvider;
    public final Provider billingProvider;
    public final Provider adsProvider;
    public final Provider workerProvider;
    public final ApplicationComponent selfComponent = this;

    public ApplicationComponent(ApplicationContextModule appComponent) {
        this.appContainer = appComponent;
        this.cacheProvider = DoubleCheck.provider(new DependencyProvider(this, 0, 0));
        this.prefsProvider = DoubleCheck.provider(new DependencyProvider(this, 1, 0));
        this.billingProvider = DoubleCheck.provider(new DependencyProvider(this, 2, 0));
        this.adsProvider = DoubleCheck.provider(new DependencyProvider(this, 4, 0));
        this.settingsProvider = DoubleCheck.provider(new DependencyProvider(this, 3, 0));
        this.workerProvider = DoubleCheck.provider(new DependencyProvider(this, 5, 0));
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
        return Collections.emptySet();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        return () -> new ActivityRetainedComponent(this);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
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
