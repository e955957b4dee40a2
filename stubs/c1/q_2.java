package c1;

/**
 * Stand-in for WorkManager's internal logger ({@code d()} gets it, {@code a(tag, message)} logs at
 * debug level), named only by NetworkStateCallback's kind 3; the app never reaches it.
 */
public class q_2 {
    private static final q_2 INSTANCE = new q_2();

    public static q_2 d() {
        return INSTANCE;
    }

    public void a(String tag, String message) {
    }
}
