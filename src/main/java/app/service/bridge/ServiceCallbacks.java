package app.service.bridge;

/** MyIntentService's injector: the service component implements it. */
public interface ServiceCallbacks {
}
