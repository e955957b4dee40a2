package app.batteryalarm.coroutines;

public final class ProviderFactory implements U4.a_2 {
    @Override
    public final Object get() {
        return new P4.g_2();
    }
}
