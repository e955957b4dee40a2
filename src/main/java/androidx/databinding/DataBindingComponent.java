package androidx.databinding;

/**
 * The binding-adapter component that the data binding compiler generates for an app; this app
 * has no binding adapters of its own, so it is empty (written by hand: no compiler in this build).
 */
public interface DataBindingComponent {
}
