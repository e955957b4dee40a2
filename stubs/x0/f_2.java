package x0;

/**
 * Stand-in for a library-internal class that the library branch of
 * app.ringtone2.ResultHandler (kind 7, a fragment navigator) names;
 * no job of the app reaches that branch. Called members only.
 */
public class f_2 {
}
