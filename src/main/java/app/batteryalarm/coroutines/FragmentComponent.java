/*
 * Fragment-level dependency-injection component, created by the fragment builder of
 * ViewModelComponent. It supplies no objects of its own and sends view-model factory lookups to
 * its parent activity component, so fragments and their activity share the same injectable view
 * models.
 */
package app.batteryalarm.coroutines;

import app.alarm.settings.SettingsCallbacks;
import app.home.callbacks.HomeCallbacks;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;
import statistics.StatisticsComponent;

public final class FragmentComponent implements HomeCallbacks, SettingsCallbacks, StatisticsComponent,
        dagger.hilt.android.components.FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent {
    public final ViewModelComponent activityComponent;

    public FragmentComponent(ViewModelComponent viewModelComponent) {
        this.activityComponent = viewModelComponent;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        return this.activityComponent.getHiltInternalFactoryFactory();
    }
}
