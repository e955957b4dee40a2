package app.batteryalarm.coroutines;

import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

public final class ApplicationComponent implements AppComponentMarker, GeneratedComponent {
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
}
