/*
 * Tells the data-binding library which generated binding class to build for each of this module's
 * three layouts, and maps a root view's layout tag back to its layout id.
 */
package com.torvenix.downloadframework;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torvenix.downloadframework.databinding.ActivityDownloadTabmanagerBinding;
import com.torvenix.downloadframework.databinding.FragmentDownloadUpdateBinding;
import com.torvenix.downloadframework.databinding.FragmentBmDownloadManagerBinding;

import java.util.HashMap;
import java.util.Map;

/** Data-binding mapper of com.torvenix.downloadframework: the binding class each of its data-binding layouts gets. */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Keys are root-view tags of the form layout/<name>_0, values the matching layout ids; filled
     * once when the class loads.
     */
    private static final Map<String, Integer> LAYOUT_BY_TAG = new HashMap<>();

    static {
        LAYOUT_BY_TAG.put("layout/activity_download_tabmanager_0", R.layout.activity_download_tabmanager);
        LAYOUT_BY_TAG.put("layout/fragment_download_update_0", R.layout.fragment_download_update);
        LAYOUT_BY_TAG.put("layout/fragment_bm_download_manager_0", R.layout.fragment_bm_download_manager);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A known layout id gets its binding built around the given root view; any other id gives
        // null.
        if (layoutId == R.layout.activity_download_tabmanager) {
            return new ActivityDownloadTabmanagerBinding(component, view);
        }
        if (layoutId == R.layout.fragment_download_update) {
            return new FragmentDownloadUpdateBinding(component, view);
        }
        if (layoutId == R.layout.fragment_bm_download_manager) {
            return new FragmentBmDownloadManagerBinding(component, view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // None of these layouts binds several root views, so the array form always answers null.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null or unknown tag yields 0, e.g. "layout/other_0" gives 0.
        Integer layoutId = tag == null ? null : LAYOUT_BY_TAG.get(tag);
        return layoutId == null ? 0 : layoutId;
    }
}
