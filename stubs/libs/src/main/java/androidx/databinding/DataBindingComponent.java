// Stand-in for the androidx data-binding runtime (the DataBindingComponent interface the
// data-binding compiler emits); written from this project's callers.
package androidx.databinding;

/**
 * Hands instance binding adapters to the bindings. This project's adapters are all static
 * (DataBindAdapter.kt top-level functions), so the component declares no getters.
 */
public interface DataBindingComponent {
}
