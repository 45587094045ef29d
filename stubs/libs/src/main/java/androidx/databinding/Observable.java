// Stand-in for the androidx data-binding runtime (androidx.databinding:databinding-runtime / baseLibrary),
// written from this project's callers; not served by any registry here.
package androidx.databinding;

/** Something whose properties can be watched; BaseObservable and ViewDataBinding implement it. */
public interface Observable {

    void addOnPropertyChangedCallback(OnPropertyChangedCallback callback);

    void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback);

    /** Told when a property of an Observable changes; propertyId is a BR id, or 0 for all of them. */
    abstract class OnPropertyChangedCallback {
        public abstract void onPropertyChanged(Observable sender, int propertyId);
    }
}
