package k4;

/** Stand-in for an internal type of the FastAdapter select extension (com.mikepenz), named by the
 * library branch of app.home.callbacks.HomeClickListener: only the members it uses. */
public interface q_2 {
    void u(Object key, boolean selected);
}
