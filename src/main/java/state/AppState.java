/*
 * One static flag, false in every new process until set.
 */
package state;

/** Process-wide flag that AppModule's activity callbacks keep: an activity of the app is alive. */
public final class AppState {
    public static boolean activityAlive = false;

    private AppState() {
    }
}
