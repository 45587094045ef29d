// Stand-in for the androidx data-binding runtime (androidx.databinding:databinding-runtime),
// written from this project's callers; not served by any registry here.
package androidx.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates and binds data-binding layouts. The layout-to-binding table is the app's
 * androidx.databinding.DataBinderMapperImpl, loaded by name on first use because it is written in
 * the app module, not here.
 */
public class DataBindingUtil {
    private static final String MAPPER_CLASS = "androidx.databinding.DataBinderMapperImpl";

    private static volatile DataBinderMapper sMapper;
    private static DataBindingComponent sDefaultComponent = null;

    private DataBindingUtil() {
    }

    /**
     * The library creates the generated DataBinderMapperImpl directly in a static field, so a
     * missing class fails as soon as DataBindingUtil loads. This stub instead looks the class up
     * by name on first use, and throws IllegalStateException from the first inflate or bind.
     */
    static DataBinderMapper getMapper() {
        DataBinderMapper mapper = sMapper;
        if (mapper == null) {
            synchronized (DataBindingUtil.class) {
                mapper = sMapper;
                if (mapper == null) {
                    try {
                        mapper = (DataBinderMapper) Class.forName(MAPPER_CLASS)
                                .getDeclaredConstructor().newInstance();
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(
                                "no data-binding mapper: " + MAPPER_CLASS + " is not in the build", e);
                    }
                    sMapper = mapper;
                }
            }
        }
        return mapper;
    }

    /** Sets the component that the inflate and bind methods without one use. */
    public static void setDefaultComponent(DataBindingComponent bindingComponent) {
        sDefaultComponent = bindingComponent;
    }

    /** The component the inflate and bind methods without one use; null unless one was set. */
    public static DataBindingComponent getDefaultComponent() {
        return sDefaultComponent;
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, layoutId, parent, attachToParent, sDefaultComponent);
    }

    /**
     * Inflates layoutId and binds it. When attachToParent is set the new views are parent's last
     * children, and those are what gets bound (several of them for a &lt;merge&gt; layout).
     */
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent, DataBindingComponent bindingComponent) {
        boolean useChildren = parent != null && attachToParent;
        int startChildren = useChildren ? parent.getChildCount() : 0;
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (useChildren) {
            return bindToAddedViews(bindingComponent, parent, startChildren, layoutId);
        }
        return bind(bindingComponent, view, layoutId);
    }

    /** The binding of a view inflated from a data-binding layout: an existing one, or a new one. */
    public static <T extends ViewDataBinding> T bind(View root) {
        return bind(root, sDefaultComponent);
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T bind(View root,
            DataBindingComponent bindingComponent) {
        T binding = getBinding(root);
        if (binding != null) {
            return binding;
        }
        Object tag = root.getTag();
        if (!(tag instanceof String)) {
            throw new IllegalArgumentException("View is not a binding layout");
        }
        int layoutId = getMapper().getLayoutId((String) tag);
        if (layoutId == 0) {
            throw new IllegalArgumentException("View is not a binding layout. Tag: " + tag);
        }
        return (T) getMapper().getDataBinder(bindingComponent, root, layoutId);
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(DataBindingComponent bindingComponent, View root,
            int layoutId) {
        return (T) getMapper().getDataBinder(bindingComponent, root, layoutId);
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(DataBindingComponent bindingComponent, View[] roots,
            int layoutId) {
        return (T) getMapper().getDataBinder(bindingComponent, roots, layoutId);
    }

    /** The binding whose root is view, or null if view is not the root of a bound layout. */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T getBinding(View view) {
        return (T) ViewDataBinding.getBinding(view);
    }

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        return setContentView(activity, layoutId, sDefaultComponent);
    }

    /** Sets the activity's content view to layoutId and binds what was added to android.R.id.content. */
    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId,
            DataBindingComponent bindingComponent) {
        activity.setContentView(layoutId);
        View decorView = activity.getWindow().getDecorView();
        ViewGroup contentView = (ViewGroup) decorView.findViewById(android.R.id.content);
        return bindToAddedViews(bindingComponent, contentView, 0, layoutId);
    }

    private static <T extends ViewDataBinding> T bindToAddedViews(DataBindingComponent component,
            ViewGroup parent, int startChildren, int layoutId) {
        int endChildren = parent.getChildCount();
        int childrenAdded = endChildren - startChildren;
        if (childrenAdded == 1) {
            return bind(component, parent.getChildAt(endChildren - 1), layoutId);
        }
        View[] children = new View[childrenAdded];
        for (int i = 0; i < childrenAdded; i++) {
            children[i] = parent.getChildAt(i + startChildren);
        }
        return bind(component, children, layoutId);
    }
}
