package app.home.callbacks;

/** HomeFragment's injector: the fragment component implements it. */
public interface HomeCallbacks {
}
