package app.service.bridge;

/** LowBatteryService's injector: the service component implements it. */
public interface ServiceEvents {
}
