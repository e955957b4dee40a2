/*
 * Activity-level dependency-injection component, created by ActivityRetainedComponent and parent
 * to the fragment components. It supplies the settings repository from the application's memoized
 * provider and builds the view-model factory for the four injectable view models. It also creates
 * fragment components that send their factory lookups back to it.
 */
package app.batteryalarm.coroutines;

import app.sessions.SettingsKeys;
import app.viewmodel.ViewModelSupplier;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;
import kotlin.collections.SetsKt;

public final class ViewModelComponent implements DisableStorageCoroutine, ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint, GeneratedComponent {
    public final ApplicationComponent applicationComponent;
    public final ActivityRetainedComponent activityComponent;
    public final ViewModelComponent selfComponent = this;

    public ViewModelComponent(ApplicationComponent applicationComponent, ActivityRetainedComponent activityRetainedComponent) {
        this.applicationComponent = applicationComponent;
        this.activityComponent = activityRetainedComponent;
    }

    @Override
    public SettingsKeys activityRepo() {
        // Returns the single SettingsKeys held by the application component's DoubleCheck
        // provider, so every activity shares one instance.
        return (SettingsKeys) this.applicationComponent.settingsKeysProvider.get();
    }

    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // A new factory object is built on each call. The name set must list the same four classes
        // as ProviderHolder's map, and ViewModelSupplier receives both parent components.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(SetsKt.setOf("com.fensanix.myfullbatteryalarm.ui.home.HomeViewModel", "com.fensanix.myfullbatteryalarm.MainActivityViewModel", "com.fensanix.myfullbatteryalarm.ui.settings.SettingsViewModel", "com.fensanix.myfullbatteryalarm.ui.battery_statistics.StatisticsViewModel"), new ViewModelSupplier(this.applicationComponent, this.activityComponent));
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
        // The fragment passed in is ignored; each build() returns a new FragmentComponent tied to
        // this activity component.
        return new FragmentComponentBuilder() {
            @Override
            public FragmentComponentBuilder fragment(Fragment fragment) {
                return this;
            }

            @Override
            public dagger.hilt.android.components.FragmentComponent build() {
                return new FragmentComponent(ViewModelComponent.this);
            }
        };
    }
}
