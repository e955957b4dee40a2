package v;

/** Stand-in for an androidx.collection map iterator, named by the library branch of
 * app.home.callbacks.HomeClickListener. */
public interface f_2 extends java.util.Iterator {
}
