package v0;

/**
 * Stand-in for a library-internal class that the library branch of
 * app.ringtone2.ResultHandler (kind 7) and ViewModelStoreGetter (kinds 2-12), a back-stack entry names;
 * no job of the app reaches that branch. Called members only.
 */
public class h_2 {
    public Object G;

    public Object e() {
        return null;
    }

    public Object f() {
        return null;
    }
}
