package v;

/** Stand-in for an androidx.collection ArraySet, named by the library branch of
 * app.home.callbacks.HomeClickListener. */
public interface c_2 extends java.util.Set {
}
