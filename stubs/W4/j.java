package W4;

/**
 * Stand-in for a library-internal class that the library branch of
 * app.ringtone2.ResultHandler (kind 6, navigation state) names;
 * no job of the app reaches that branch. Called members only.
 */
public final class j {
    private j() {
    }

    /** The elements of both, in order. */
    public static java.util.List d0(Iterable first, Iterable second) {
        java.util.ArrayList result = new java.util.ArrayList();
        for (Object o : first) {
            result.add(o);
        }
        for (Object o : second) {
            result.add(o);
        }
        return result;
    }
}
