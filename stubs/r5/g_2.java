package r5;

/**
 * Stand-in for a library-internal class that the library branch of
 * app.ringtone2.ResultHandler (kind 5, a continuation) names;
 * no job of the app reaches that branch. Called members only.
 */
public interface g_2 {
    void g(Object value);
}
