package app.batteryalarm.coroutines;

import app.alarm.settings.SettingsCallbacks;
import app.home.callbacks.HomeCallbacks;

public final class FragmentComponent implements HomeCallbacks, SettingsCallbacks, P4.b_2, S4.a_2 {
    public final ViewModelComponent activityComponent;

    public FragmentComponent(ViewModelComponent viewModelComponent) {
        this.activityComponent = viewModelComponent;
    }
}
