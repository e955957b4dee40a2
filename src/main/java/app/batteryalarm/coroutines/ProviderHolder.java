package app.batteryalarm.coroutines;

public final class ProviderHolder implements P4.e_2, S4.a_2 {
    public DependencyProvider settingsProvider;
    public DependencyProvider homeProvider;
    public DependencyProvider statisticsProvider;
    public DependencyProvider mainProvider;
}
