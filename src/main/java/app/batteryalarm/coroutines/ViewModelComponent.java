package app.batteryalarm.coroutines;

import app.viewmodel.ViewModelSupplier;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.internal.GeneratedComponent;
import kotlin.collections.SetsKt;

public final class ViewModelComponent implements DisableStorageCoroutine, GeneratedComponent {
    public final ApplicationComponent applicationComponent;
    public final ActivityRetainedComponent activityComponent;
    public final ViewModelComponent selfComponent = this;

    public ViewModelComponent(ApplicationComponent applicationComponent, ActivityRetainedComponent activityRetainedComponent) {
        this.applicationComponent = applicationComponent;
        this.activityComponent = activityRetainedComponent;
    }

    public final DefaultViewModelFactories.InternalFactoryFactory viewModelFactory() {
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(SetsKt.setOf("com.fensanix.myfullbatteryalarm.ui.home.HomeViewModel", "com.fensanix.myfullbatteryalarm.MainActivityViewModel", "com.fensanix.myfullbatteryalarm.ui.settings.SettingsViewModel", "com.fensanix.myfullbatteryalarm.ui.battery_statistics.StatisticsViewModel"), new ViewModelSupplier(this.applicationComponent, this.activityComponent));
    }
}
