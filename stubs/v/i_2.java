package v;

/** Stand-in for an androidx.collection map's value collection, named by the library branch of
 * app.home.callbacks.HomeClickListener. */
public interface i_2 extends java.util.Collection {
}
