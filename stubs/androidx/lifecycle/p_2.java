package androidx.lifecycle;

/**
 * Stand-in for a library-internal class that the library branch of
 * app.ringtone2.ResultHandler (kind 7, a fragment navigator's observer) names;
 * no job of the app reaches that branch. Called members only.
 */
public class p_2 {
    public p_2(x0.f_2 navigator, int kind, v0.h_2 entry) {
    }
}
