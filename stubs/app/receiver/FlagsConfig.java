package app.receiver;

/** Stand-in for the measurement library's flag names (see AppMeasurementService). */
public final class FlagsConfig {
    public static final Object TRIGGER_NOTIFICATIONS = new Object();

    private FlagsConfig() {
    }
}
