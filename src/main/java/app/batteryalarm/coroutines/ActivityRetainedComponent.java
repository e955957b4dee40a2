package app.batteryalarm.coroutines;

import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

public final class ActivityRetainedComponent implements GeneratedComponent {
    public final ApplicationComponent applicationComponent;
    public final Provider registryProvider;
    public final ActivityRetainedComponent selfComponent = this;

    public ActivityRetainedComponent(ApplicationComponent applicationComponent) {
        this.applicationComponent = applicationComponent;
        this.registryProvider = DoubleCheck.provider(new ProviderFactory());
    }
}
