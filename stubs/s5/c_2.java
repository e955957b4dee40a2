package s5;

/**
 * Stand-in for a library-internal class that the library branch of
 * app.ringtone2.ObserverAdapter (kind 1) names;
 * no job of the app reaches that branch. Called members only.
 */
public interface c_2 {
    Object f(Object value);
}
