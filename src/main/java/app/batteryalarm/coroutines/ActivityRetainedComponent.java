package app.batteryalarm.coroutines;

public final class ActivityRetainedComponent implements Q4.a_2, Q4.f_2, S4.a_2 {
    public final ApplicationComponent applicationComponent;
    public final U4.a_2 registryProvider;
    public final ActivityRetainedComponent selfComponent = this;

    public ActivityRetainedComponent(ApplicationComponent applicationComponent) {
        this.applicationComponent = applicationComponent;
        this.registryProvider = T4.a_2.a(new ProviderFactory());
    }
}
