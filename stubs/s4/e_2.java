package s4;

/** Stand-in for an internal type of the FastAdapter select extension (com.mikepenz), named by the
 * library branch of app.home.callbacks.HomeClickListener: only the members it uses. */
public interface e_2 {
}
