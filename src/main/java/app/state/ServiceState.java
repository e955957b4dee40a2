package app.state;

// State of a service as either started or stopped
public enum ServiceState {
    /**
     * STARTED has ordinal 0 and STOPPED has 1; reordering changes both.
     */
    STARTED,
    STOPPED;

    ServiceState(){
    }
}
