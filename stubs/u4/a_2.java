package u4;

/** Stand-in for an internal type of the FastAdapter select extension (com.mikepenz), named by the
 * library branch of app.home.callbacks.HomeClickListener: only the members it uses. */
public class a_2 {
    public boolean b;

    public boolean e() {
        return false;
    }
}
