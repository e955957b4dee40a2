package app.batteryalarm.coroutines;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.internal.GeneratedComponent;

public final class ProviderHolder implements ViewModelComponent, GeneratedComponent {
    public DependencyProvider settingsProvider;
    public DependencyProvider homeProvider;
    public DependencyProvider statisticsProvider;
    public DependencyProvider mainProvider;
}
