package W4;

/**
 * Stand-in for a library-internal class that the library branch of
 * app.ringtone2.ResultHandler (kind 6, navigation state) names;
 * no job of the app reaches that branch. Called members only.
 */
public final class p_2 {
    private p_2() {
    }

    /** Adds every element of the first to the second. */
    public static void R(Iterable elements, java.util.Collection target) {
        for (Object o : elements) {
            target.add(o);
        }
    }
}
