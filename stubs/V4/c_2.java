package V4;

/**
 * Stand-in for a library-internal class that the library branch of
 * app.ringtone2.ResultHandler (kinds 2 and 6, a lazy value) names;
 * no job of the app reaches that branch. Called members only.
 */
public class c_2 {
    public volatile Object w;

    public Object getValue() {
        return w;
    }
}
