package android.databinding;

/**
 * Holds the binding adapters of an app; this app has none, so it is empty.
 */
public interface DataBindingComponent {
}
