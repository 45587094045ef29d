// Stand-in for the androidx data-binding runtime (androidx.databinding:databinding-runtime),
// written from this project's callers; not served by any registry here.
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * Maps a layout to the binding class made for it. Each module with data-binding layouts has one
 * (its DataBinderMapperImpl); DataBindingUtil asks androidx.databinding.DataBinderMapperImpl,
 * which merges them.
 */
public abstract class DataBinderMapper {

    /** The binding for a layout whose single root is view, or null if the layout is not this mapper's. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
            int layoutId);

    /** The binding for a &lt;merge&gt; layout whose top-level views are views, or null. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
            int layoutId);

    /** The layout id for a root tag such as "layout/item_x_0", or 0 if the tag is not this mapper's. */
    public abstract int getLayoutId(String tag);

    /** Mappers of the modules this one depends on. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
