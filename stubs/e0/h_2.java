package e0;

/**
 * Stand-in for a library-internal class that the library branch of
 * app.ringtone2.ResultHandler (kind 2, the data store) names;
 * no job of the app reaches that branch. Called members only.
 */
public interface h_2 {
    void close();
}
