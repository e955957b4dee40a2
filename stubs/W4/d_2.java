package W4;

/**
 * Stand-in for a library-internal class that the library branch of
 * app.ringtone2.ResultHandler (kind 1, a collection's text form) names;
 * no job of the app reaches that branch. Called members only.
 */
public interface d_2 {
}
