package n1;

/**
 * Stand-in for a library-internal class that the library branch of
 * app.ringtone2.ResultHandler (kind 3, a settable future) names;
 * no job of the app reaches that branch. Called members only.
 */
public class j {
    public boolean isDone() {
        return false;
    }

    public boolean cancel(boolean mayInterrupt) {
        return false;
    }

    public boolean k(Throwable error) {
        return false;
    }
}
