package l3;

/** Stand-in for an internal type of the Material date picker, named by the library branch of
 * app.home.callbacks.HomeClickListener. */
public class h_2 {
    public void a(int selection) {
    }
}
