/*
 * View-model component that maps view-model class names to their providers for the view-model
 * factory. Each provider is a DependencyProvider over the application component, with 1 as its
 * third argument and an index from 0 to 3, one per view model.
 */
package app.batteryalarm.coroutines;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;
import java.util.HashMap;
import java.util.Map;
import javax.inject.Provider;

public final class ProviderHolder implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    public DependencyProvider settingsProvider;
    public DependencyProvider homeProvider;
    public DependencyProvider statisticsProvider;
    public DependencyProvider mainProvider;

    public ProviderHolder(ApplicationComponent applicationComponent) {
        // Index 0 is the home view model, 1 the main activity's, 2 settings and 3 statistics, as
        // the map below pairs them.
        this.homeProvider = new DependencyProvider(applicationComponent, 0, 1);
        this.mainProvider = new DependencyProvider(applicationComponent, 1, 1);
        this.settingsProvider = new DependencyProvider(applicationComponent, 2, 1);
        this.statisticsProvider = new DependencyProvider(applicationComponent, 3, 1);
    }

    /** The view models by class name, as the activity component's factory lists their keys. */
    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
        // A new map is built on each call. The keys are the same four names that
        // ViewModelComponent passes to the factory, so adding a view model means adding it in both
        // places.
        Map<String, Provider<ViewModel>> map = new HashMap<>();
        map.put("com.fensanix.myfullbatteryalarm.ui.home.HomeViewModel", (Provider) this.homeProvider);
        map.put("com.fensanix.myfullbatteryalarm.MainActivityViewModel", (Provider) this.mainProvider);
        map.put("com.fensanix.myfullbatteryalarm.ui.settings.SettingsViewModel", (Provider) this.settingsProvider);
        map.put("com.fensanix.myfullbatteryalarm.ui.battery_statistics.StatisticsViewModel", (Provider) this.statisticsProvider);
        return map;
    }
}
