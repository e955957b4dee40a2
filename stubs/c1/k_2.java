package c1;

/**
 * Stand-in for a library-internal class that the library branch of
 * app.ringtone2.ResultHandler (kind 3, a future) names;
 * no job of the app reaches that branch. Called members only.
 */
public class k_2 {
    public n1.j v;
}
