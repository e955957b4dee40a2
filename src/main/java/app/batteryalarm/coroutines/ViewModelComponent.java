package app.batteryalarm.coroutines;

import app.viewmodel.ViewModelSupplier;

import com.google.android.gms.internal.ads.jj;

public final class ViewModelComponent implements DisableStorageCoroutine, P4.a_2, Q4.h_2, S4.a_2 {
    public final ApplicationComponent applicationComponent;
    public final ActivityRetainedComponent activityComponent;
    public final ViewModelComponent selfComponent = this;

    public ViewModelComponent(ApplicationComponent applicationComponent, ActivityRetainedComponent activityRetainedComponent) {
        this.applicationComponent = applicationComponent;
        this.activityComponent = activityRetainedComponent;
    }

    public final jj viewModelFactory() {
        return new jj(x3.f_2.s(4, "com.fensanix.myfullbatteryalarm.ui.home.HomeViewModel", "com.fensanix.myfullbatteryalarm.MainActivityViewModel", "com.fensanix.myfullbatteryalarm.ui.settings.SettingsViewModel", "com.fensanix.myfullbatteryalarm.ui.battery_statistics.StatisticsViewModel"), 8, new ViewModelSupplier(this.applicationComponent, this.activityComponent));
    }
}
