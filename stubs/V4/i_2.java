package V4;

/**
 * Stand-in for a library-internal class that the library branch of
 * app.ringtone2.ResultHandler (kind 2, the marker of a lazy value not yet computed) names;
 * no job of the app reaches that branch. Called members only.
 */
public final class i_2 {
    public static final Object a = new Object();

    private i_2() {
    }
}
