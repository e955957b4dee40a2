package app.batteryalarm.coroutines;

import app.service.bridge.ServiceCallbacks;
import app.service.bridge.ServiceEvents;

public final class ServiceComponent implements ServiceCallbacks, ServiceEvents, S4.a_2 {
    public final ApplicationComponent applicationComponent;

    public ServiceComponent(ApplicationComponent applicationComponent) {
        this.applicationComponent = applicationComponent;
    }
}
