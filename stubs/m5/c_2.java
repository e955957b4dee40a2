package m5;

/**
 * Stand-in for a library-internal class that the library branch of
 * app.ringtone2.ResultHandler (kind 4, an int range) names;
 * no job of the app reaches that branch. Called members only.
 */
public class c_2 extends a_2 {
}
