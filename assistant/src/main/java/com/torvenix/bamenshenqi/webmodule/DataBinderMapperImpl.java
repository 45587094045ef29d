/*
 * Maps this module's one data-binding layout in both directions. A tag string gives its layout id
 * through LAYOUT_BY_TAG, and that layout id gives a new ActivityBmWebviewBinding on the given root
 * view. Any other tag gives 0 and any other id gives null.
 */
package com.torvenix.bamenshenqi.webmodule;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torvenix.bamenshenqi.webmodule.databinding.ActivityBmWebviewBinding;

import java.util.HashMap;
import java.util.Map;

/** Data-binding mapper of com.torvenix.bamenshenqi.webmodule: the binding class each of its data-binding layouts gets. */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Only the static initializer writes this map; getLayoutId only reads it.
     */
    private static final Map<String, Integer> LAYOUT_BY_TAG = new HashMap<>();

    static {
        LAYOUT_BY_TAG.put("layout/activity_bm_webview_0", R.layout.activity_bm_webview);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.activity_bm_webview) {
            return new ActivityBmWebviewBinding(component, view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // The overload for several root views returns null for every id, so none of this module's
        // layouts binds more than one root.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag and an unknown tag both give 0.
        Integer layoutId = tag == null ? null : LAYOUT_BY_TAG.get(tag);
        return layoutId == null ? 0 : layoutId;
    }
}
