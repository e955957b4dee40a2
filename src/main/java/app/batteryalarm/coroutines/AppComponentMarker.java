package app.batteryalarm.coroutines;

/** The application's injector: AppModule checks that its generated component is one. */
public interface AppComponentMarker {
}
