package app.update;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Play in-app update library's internal listener registry that
 * DispatchReceiver's kind 13 reports install states to. The app never reaches that branch. The
 * listeners are the app's InstallStateListeners.
 */
public class ListenerRegistry {
    public final Logger logger = new Logger();
    public final Set<Object> listeners = new HashSet<>();

    public static class Logger {
        public void debug(String format, Object... args) {
        }
    }
}
