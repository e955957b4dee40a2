/*
 * Service-level dependency-injection component, created by the service builder of
 * ApplicationComponent; it adds no objects of its own and keeps only a reference to its parent
 * component.
 */
package app.batteryalarm.coroutines;

import app.service.bridge.ServiceCallbacks;
import app.service.bridge.ServiceEvents;
import dagger.hilt.internal.GeneratedComponent;

public final class ServiceComponent implements ServiceCallbacks, ServiceEvents, dagger.hilt.android.components.ServiceComponent, GeneratedComponent {
    public final ApplicationComponent applicationComponent;

    public ServiceComponent(ApplicationComponent applicationComponent) {
        this.applicationComponent = applicationComponent;
    }
}
