package app.batteryalarm.coroutines;

public final class ApplicationComponent implements AppComponentMarker, N4.a_2, Q4.d_2, Q4.i_2, S4.a_2 {
    public final C2.I1_2 appContainer;
    public final U4.a_2 settingsProvider;
    public final U4.a_2 cacheProvider;
    public final U4.a_2 prefsProvider;
    public final U4.a_2 billingProvider;
    public final U4.a_2 adsProvider;
    public final U4.a_2 workerProvider;
    public final ApplicationComponent selfComponent = this;

    public ApplicationComponent(C2.I1_2 appComponent) {
        this.appContainer = appComponent;
        this.cacheProvider = T4.a_2.a(new DependencyProvider(this, 0, 0));
        this.prefsProvider = T4.a_2.a(new DependencyProvider(this, 1, 0));
        this.billingProvider = T4.a_2.a(new DependencyProvider(this, 2, 0));
        this.adsProvider = T4.a_2.a(new DependencyProvider(this, 4, 0));
        this.settingsProvider = T4.a_2.a(new DependencyProvider(this, 3, 0));
        this.workerProvider = T4.a_2.a(new DependencyProvider(this, 5, 0));
    }
}
