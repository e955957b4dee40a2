package v0;

/**
 * Stand-in for a library-internal class that the library branch of
 * app.ringtone2.ResultHandler (kind 6, navigation state) names;
 * no job of the app reaches that branch. Called members only.
 */
public class s_2 {
    public java.util.ArrayList d;
    public Object h;
    public Object k;
}
