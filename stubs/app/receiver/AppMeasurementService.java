package app.receiver;

/**
 * Stand-in for the Firebase measurement library's service internals that DispatchReceiver's
 * kind 0 (the library's "triggers available" receiver) names. The app never reaches that branch;
 * only the members it calls are here, and they do nothing.
 */
public class AppMeasurementService {
    public final Logger logger = new Logger();
    public final Flags flags = new Flags();
    public final Scheduler scheduler = new Scheduler();

    public static void checkInitialized(Object part) {
    }

    public static class Log {
        public void log(String message) {
        }
    }

    public static class Logger {
        public final Log error = new Log();
        public final Log info = new Log();
    }

    public static class Flags {
        public boolean check(Object scope, Object flag) {
            return false;
        }
    }

    public static class Scheduler {
        public void schedule(Runnable task) {
        }
    }
}
