package app.batteryalarm.coroutines;

import app.alarm.settings.SettingsCallbacks;
import app.home.callbacks.HomeCallbacks;
import dagger.hilt.internal.GeneratedComponent;
import statistics.StatisticsComponent;

public final class FragmentComponent implements HomeCallbacks, SettingsCallbacks, StatisticsComponent, GeneratedComponent {
    public final ViewModelComponent activityComponent;

    public FragmentComponent(ViewModelComponent viewModelComponent) {
        this.activityComponent = viewModelComponent;
    }
}
