// Stand-in for the androidx data-binding runtime (androidx.databinding:databinding-runtime),
// written from this project's callers; not served by any registry here.
package androidx.databinding;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.Choreographer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.lang.ref.WeakReference;

/**
 * Base of the generated *Binding classes: finds the layout's views (mapBindings), marks the root
 * as bound (setRootTag), and runs the subclass's executeBindings on the main thread on the next
 * frame after requestRebind, or at once through executePendingBindings.
 */
public abstract class ViewDataBinding extends BaseObservable {

    /** Prefix of the tag the data-binding compiler puts on a view that has binding expressions. */
    private static final String BINDING_TAG_PREFIX = "binding_";
    /** Prefix of the tag on the root view(s) of a data-binding layout: "layout/<name>_<n>". */
    private static final String LAYOUT_TAG_PREFIX = "layout/";

    /**
     * Key of the keyed view tag that holds a root's binding. View.setTag(int, Object) wants an
     * application-style id; type 0xff is never handed out by aapt, so this meets no real resource.
     */
    private static final int BINDING_KEY = 0x7fffdb01;

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private final View mRoot;
    protected final DataBindingComponent mBindingComponent;

    private final FieldListener[] mLocalFieldObservers;

    private boolean mPendingRebind;
    private boolean mIsExecutingPendingBindings;

    private LifecycleOwner mLifecycleOwner;
    private OnStartObserver mOnStartObserver;

    private final Runnable mRebindRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (ViewDataBinding.this) {
                mPendingRebind = false;
            }
            if (!mRoot.isAttachedToWindow()) {
                // bind when the root is shown; a detached view does not draw anyway
                mRoot.removeOnAttachStateChangeListener(mAttachListener);
                mRoot.addOnAttachStateChangeListener(mAttachListener);
                return;
            }
            executePendingBindings();
        }
    };

    private final Choreographer.FrameCallback mFrameCallback = new Choreographer.FrameCallback() {
        @Override
        public void doFrame(long frameTimeNanos) {
            mRebindRunnable.run();
        }
    };

    private final View.OnAttachStateChangeListener mAttachListener =
            new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    mRebindRunnable.run();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            };

    /**
     * @param bindingComponent a DataBindingComponent or null
     * @param root the layout's root view (the first one for a &lt;merge&gt; layout)
     * @param localFieldCount how many observable fields the binding watches
     */
    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        // The library throws IllegalStateException here when the calling thread has no Looper, and
        // it takes that thread's Choreographer. This stub checks no thread, and requestRebind
        // chooses the thread only when it is called.
        mBindingComponent = checkAndCastToBindingComponent(bindingComponent);
        mRoot = root;
        mLocalFieldObservers = new FieldListener[localFieldCount];
    }

    private static DataBindingComponent checkAndCastToBindingComponent(Object bindingComponent) {
        if (bindingComponent == null) {
            return null;
        }
        if (!(bindingComponent instanceof DataBindingComponent)) {
            throw new IllegalArgumentException("The provided bindingComponent parameter must be an"
                    + " instance of DataBindingComponent, not " + bindingComponent.getClass());
        }
        return (DataBindingComponent) bindingComponent;
    }

    // ----------------------------------------------------------------------------- the subclass

    /** Marks every binding dirty and requests a rebind. */
    public abstract void invalidateAll();

    /** Whether some binding is dirty. */
    public abstract boolean hasPendingBindings();

    /** Sets a layout variable by BR id; false if the layout has no such variable. */
    public abstract boolean setVariable(int variableId, Object value);

    /** Applies the dirty bindings to the views. */
    protected abstract void executeBindings();

    /** An observed field changed; returns true if the views must be rebound. */
    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    // ------------------------------------------------------------------------------ the binding

    /** The root view of the layout (the first one for a &lt;merge&gt; layout). */
    public View getRoot() {
        return mRoot;
    }

    /**
     * Runs executeBindings on the next frame, on the main thread. With a lifecycle owner that has
     * not started, nothing is scheduled: the bindings run when it starts.
     */
    protected void requestRebind() {
        // The library first passes the request to the binding that includes this one, and always
        // posts to the Choreographer taken at construction. This stub has no including binding,
        // and a call from another thread goes through a main-thread Handler.
        LifecycleOwner owner = mLifecycleOwner;
        if (owner != null && !owner.getLifecycle().getCurrentState()
                .isAtLeast(Lifecycle.State.STARTED)) {
            return;
        }
        synchronized (this) {
            if (mPendingRebind) {
                return;
            }
            mPendingRebind = true;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Choreographer.getInstance().postFrameCallback(mFrameCallback);
        } else {
            MAIN_HANDLER.post(mRebindRunnable);
        }
    }

    /** Applies the pending bindings now, on the calling thread. */
    public void executePendingBindings() {
        // The library also forwards this to the including binding and tells OnRebindCallback
        // listeners first, any of which may halt the rebind. This stub has neither, so pending
        // bindings always run.
        if (mIsExecutingPendingBindings) {
            // a binding changed a variable while being applied: do it again on the next frame
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) {
            return;
        }
        mIsExecutingPendingBindings = true;
        try {
            executeBindings();
        } finally {
            mIsExecutingPendingBindings = false;
        }
    }

    /**
     * Makes LiveData-style updates follow owner's lifecycle: while it is below STARTED, rebinds
     * wait, and the pending ones run when it starts.
     */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The library also hands the owner to registered LiveData observers. This stub watches
        // only Observable fields, so here the owner only holds back rebinds.
        if (mLifecycleOwner == lifecycleOwner) {
            return;
        }
        if (mLifecycleOwner != null && mOnStartObserver != null) {
            mLifecycleOwner.getLifecycle().removeObserver(mOnStartObserver);
        }
        mLifecycleOwner = lifecycleOwner;
        if (lifecycleOwner != null) {
            if (mOnStartObserver == null) {
                mOnStartObserver = new OnStartObserver(this);
            }
            lifecycleOwner.getLifecycle().addObserver(mOnStartObserver);
        }
    }

    public LifecycleOwner getLifecycleOwner() {
        return mLifecycleOwner;
    }

    /** Stops watching every observed field. */
    public void unbind() {
        for (int i = 0; i < mLocalFieldObservers.length; i++) {
            unregisterFrom(i);
        }
    }

    /** Marks root as this binding's root, so that DataBindingUtil.getBinding(root) finds it. */
    protected void setRootTag(View root) {
        root.setTag(BINDING_KEY, this);
    }

    /** Marks the top-level views of a &lt;merge&gt; layout. */
    protected void setRootTag(View[] roots) {
        for (View root : roots) {
            root.setTag(BINDING_KEY, this);
        }
    }

    static ViewDataBinding getBinding(View view) {
        if (view == null) {
            return null;
        }
        Object binding = view.getTag(BINDING_KEY);
        return binding instanceof ViewDataBinding ? (ViewDataBinding) binding : null;
    }

    // ------------------------------------------------------------------ observed-field registration

    /**
     * Watches observable as local field localFieldId (dropping what was watched there before);
     * its changes go to onFieldChange. Returns whether the watched object changed.
     */
    protected boolean updateRegistration(int localFieldId, Observable observable) {
        // The library has further overloads for ObservableList, ObservableMap and LiveData, each
        // with its own listener kind; this stub accepts only Observable.
        if (observable == null) {
            return unregisterFrom(localFieldId);
        }
        FieldListener listener = mLocalFieldObservers[localFieldId];
        if (listener != null && listener.mTarget == observable) {
            return false;
        }
        unregisterFrom(localFieldId);
        listener = new FieldListener(this, localFieldId, observable);
        mLocalFieldObservers[localFieldId] = listener;
        observable.addOnPropertyChangedCallback(listener);
        return true;
    }

    /** Stops watching local field localFieldId; returns whether something was watched. */
    protected boolean unregisterFrom(int localFieldId) {
        FieldListener listener = mLocalFieldObservers[localFieldId];
        if (listener == null) {
            return false;
        }
        mLocalFieldObservers[localFieldId] = null;
        listener.mTarget.removeOnPropertyChangedCallback(listener);
        return true;
    }

    private void handleFieldChange(int localFieldId, Object field, int fieldId) {
        if (onFieldChange(localFieldId, field, fieldId)) {
            requestRebind();
        }
    }

    private static final class FieldListener extends Observable.OnPropertyChangedCallback {
        private final WeakReference<ViewDataBinding> mBinding;
        private final int mLocalFieldId;
        final Observable mTarget;

        FieldListener(ViewDataBinding binding, int localFieldId, Observable target) {
            mBinding = new WeakReference<>(binding);
            mLocalFieldId = localFieldId;
            mTarget = target;
        }

        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            ViewDataBinding binding = mBinding.get();
            if (binding == null) {
                sender.removeOnPropertyChangedCallback(this);
                return;
            }
            if (sender == mTarget) {
                binding.handleFieldChange(mLocalFieldId, sender, propertyId);
            }
        }
    }

    private static final class OnStartObserver implements LifecycleEventObserver {
        private final WeakReference<ViewDataBinding> mBinding;

        OnStartObserver(ViewDataBinding binding) {
            mBinding = new WeakReference<>(binding);
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            if (event != Lifecycle.Event.ON_START) {
                return;
            }
            ViewDataBinding binding = mBinding.get();
            if (binding != null) {
                binding.executePendingBindings();
            }
        }
    }

    // ----------------------------------------------------------------------- helpers for bindings

    /** A null Boolean reads as false. */
    protected static boolean safeUnbox(Boolean boxed) {
        return boxed != null && boxed;
    }

    /** The drawable resourceId in the theme of view's context. */
    protected static Drawable getDrawableFromResource(View view, int resourceId) {
        return view.getContext().getDrawable(resourceId);
    }

    /** Inflates layoutId and makes its binding; used by the generated static inflate methods. */
    protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater,
            int layoutId, ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent,
                checkAndCastToBindingComponent(bindingComponent));
    }

    /** The binding of root as layoutId; used by the generated static bind methods. */
    protected static ViewDataBinding bind(Object bindingComponent, View view, int layoutId) {
        return DataBindingUtil.bind(checkAndCastToBindingComponent(bindingComponent), view,
                layoutId);
    }

    // ------------------------------------------------------------------------------ mapBindings

    /**
     * The layout's views in binding order: slot n holds the view tagged "layout/&lt;name&gt;_n"
     * (the root) or "binding_n", or whose id viewsWithIds maps to n, or the binding of the
     * included layout that includes puts at n.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root,
            int numBindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    /** As above, for the top-level views of a &lt;merge&gt; layout. */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View[] roots,
            int numBindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        for (View root : roots) {
            mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
        }
        return bindings;
    }

    private static void mapBindings(DataBindingComponent bindingComponent, View view,
            Object[] bindings, IncludedLayouts includes, SparseIntArray viewsWithIds,
            boolean isRoot) {
        if (getBinding(view) != null) {
            // already the root of a binding
            return;
        }
        int boundIndex = -1;
        Object tag = view.getTag();
        if (tag instanceof String) {
            String tagString = (String) tag;
            if (isRoot && tagString.startsWith(LAYOUT_TAG_PREFIX)) {
                boundIndex = trailingIndex(tagString);
            } else if (tagString.startsWith(BINDING_TAG_PREFIX)) {
                boundIndex = parseIndex(tagString, BINDING_TAG_PREFIX.length());
            }
        }
        if (boundIndex >= 0) {
            if (bindings[boundIndex] == null) {
                bindings[boundIndex] = view;
            }
        } else {
            putById(view, bindings, viewsWithIds);
        }
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        int count = group.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = group.getChildAt(i);
            String includedName = includedLayoutName(child);
            if (includedName == null) {
                mapBindings(bindingComponent, child, bindings, includes, viewsWithIds, false);
                continue;
            }
            // the root of an included data-binding layout: it gets a binding of its own
            int k = includeEntry(includes, boundIndex, includedName);
            // When there is no include entry, the library maps such a child like any other view
            // and descends into it. This stub only tries the child's id and skips everything under
            // it.
            if (k < 0) {
                // not bound by this layout; the views under it carry that layout's tags
                putById(child, bindings, viewsWithIds);
                continue;
            }
            int index = includes.indexes[boundIndex][k];
            int layoutId = includes.layoutIds[boundIndex][k];
            // an included <merge> layout tags its top-level views name_0, name_1, ...
            int last = i;
            while (last + 1 < count) {
                View next = group.getChildAt(last + 1);
                if (!includedName.equals(includedLayoutName(next))
                        || trailingIndex((String) next.getTag()) != last + 1 - i) {
                    break;
                }
                last++;
            }
            if (last == i) {
                bindings[index] = DataBindingUtil.bind(bindingComponent, child, layoutId);
            } else {
                View[] roots = new View[last - i + 1];
                for (int j = 0; j < roots.length; j++) {
                    roots[j] = group.getChildAt(i + j);
                }
                bindings[index] = DataBindingUtil.bind(bindingComponent, roots, layoutId);
                i = last;
            }
        }
    }

    private static void putById(View view, Object[] bindings, SparseIntArray viewsWithIds) {
        int id = view.getId();
        if (id == View.NO_ID || viewsWithIds == null) {
            return;
        }
        int index = viewsWithIds.get(id, -1);
        if (index >= 0 && bindings[index] == null) {
            bindings[index] = view;
        }
    }

    private static int includeEntry(IncludedLayouts includes, int parentIndex, String name) {
        if (includes == null || parentIndex < 0 || parentIndex >= includes.layouts.length
                || includes.layouts[parentIndex] == null) {
            return -1;
        }
        String[] names = includes.layouts[parentIndex];
        for (int k = 0; k < names.length; k++) {
            if (name.equals(names[k])) {
                return k;
            }
        }
        return -1;
    }

    /** "layout/item_x_0" gives "item_x"; any other tag gives null. */
    private static String includedLayoutName(View view) {
        Object tag = view.getTag();
        if (!(tag instanceof String)) {
            return null;
        }
        String tagString = (String) tag;
        int underscore = tagString.lastIndexOf('_');
        if (!tagString.startsWith(LAYOUT_TAG_PREFIX) || underscore <= LAYOUT_TAG_PREFIX.length()) {
            return null;
        }
        return tagString.substring(LAYOUT_TAG_PREFIX.length(), underscore);
    }

    private static int trailingIndex(String tag) {
        return parseIndex(tag, tag.lastIndexOf('_') + 1);
    }

    /**
     * The library parses binding_ numbers without checking the characters. This stub returns -1 on
     * any non-digit, so such a view falls back to matching by id.
     */
    private static int parseIndex(String tag, int start) {
        if (start <= 0 || start >= tag.length()) {
            return -1;
        }
        int value = 0;
        for (int i = start; i < tag.length(); i++) {
            char c = tag.charAt(i);
            if (c < '0' || c > '9') {
                return -1;
            }
            value = value * 10 + (c - '0');
        }
        return value;
    }

    /**
     * The included layouts of a layout: for the view in slot i, layouts[i] are the names of the
     * layouts included directly under it, indexes[i] their slots, layoutIds[i] their ids.
     */
    protected static class IncludedLayouts {
        public final String[][] layouts;
        public final int[][] indexes;
        public final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }
    }
}
