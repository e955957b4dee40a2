package c0;

/**
 * Stand-in for a library-internal class that the library branch of
 * app.ringtone2.ResultHandler (kind 2, the data store) names;
 * no job of the app reaches that branch. Called members only.
 */
public class P_2 {
    public Sink B;
    public V4.c_2 D;

    /** The receiver of the completion. */
    public static class Sink {
        public void C(Object value) {
        }
    }
}
