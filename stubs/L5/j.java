package L5;

/**
 * Stand-in for a library-internal class that the library branch of
 * app.ringtone2.ObserverAdapter (kinds 2 and 3) names;
 * no job of the app reaches that branch. Called members only.
 */
public interface j {
    Object f(Object value);
}
