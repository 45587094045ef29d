/*
 * Creates the binding objects for the base library's three data-binding layouts and maps root-view
 * tags back to layout ids. getDataBinder returns null for ids it does not own, so a merged mapper
 * can move on to the next module. For an id it owns, it checks the root tag and throws on a
 * mismatch instead of returning null. getLayoutId works from the static LAYOUT_BY_TAG table, which
 * must list the same layouts as getDataBinder.
 */
package com.drasalia.basecommonlib;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.drasalia.basecommonlib.databinding.ButtonAppDetailsProgressBindingImpl;
import com.drasalia.basecommonlib.databinding.DialogDownloadPlugFragmentBindingImpl;
import com.drasalia.basecommonlib.databinding.ItemPackageNumberBindingImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * Data-binding mapper of the base library: which binding class each of its data-binding layouts
 * gets. A layout's root carries the tag "layout/&lt;name&gt;_0"; getLayoutId turns that tag back
 * into the layout id for DataBindingUtil.bind(View).
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Only getLayoutId reads this table. A layout added to getDataBinder but not here can still be
     * bound at inflation, but not later from a bare View.
     */
    private static final Map<String, Integer> LAYOUT_BY_TAG = new HashMap<>();

    static {
        LAYOUT_BY_TAG.put("layout/button_app_details_progress_0", R.layout.button_app_details_progress);
        LAYOUT_BY_TAG.put("layout/dialog_download_plug_fragment_0", R.layout.dialog_download_plug_fragment);
        LAYOUT_BY_TAG.put("layout/item_package_number_0", R.layout.item_package_number);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // An id from outside this library returns null before the tag is read, so views of other
        // modules never reach the exceptions below.
        if (layoutId != R.layout.button_app_details_progress
                && layoutId != R.layout.dialog_download_plug_fragment
                && layoutId != R.layout.item_package_number) {
            return null;
        }
        Object tag = view.getTag();
        // A missing tag on a layout this mapper owns is an error here; it is not handed on to
        // another mapper.
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        if (layoutId == R.layout.button_app_details_progress) {
            if ("layout/button_app_details_progress_0".equals(tag)) {
                return new ButtonAppDetailsProgressBindingImpl(component, view);
            }
            throw new IllegalArgumentException(
                    "The tag for button_app_details_progress is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.dialog_download_plug_fragment) {
            if ("layout/dialog_download_plug_fragment_0".equals(tag)) {
                return new DialogDownloadPlugFragmentBindingImpl(component, view);
            }
            throw new IllegalArgumentException(
                    "The tag for dialog_download_plug_fragment is invalid. Received: " + tag);
        }
        // Only item_package_number reaches this point, because it is the last id the first check
        // let through.
        if ("layout/item_package_number_0".equals(tag)) {
            return new ItemPackageNumberBindingImpl(component, view);
        }
        throw new IllegalArgumentException(
                "The tag for item_package_number is invalid. Received: " + tag);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
            int layoutId) {
        // none of these layouts has a <merge> root
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag or a tag not in the table gives 0, which tells the caller this mapper knows
        // no such layout.
        if (tag == null) {
            return 0;
        }
        Integer layoutId = LAYOUT_BY_TAG.get(tag);
        return layoutId == null ? 0 : layoutId;
    }
}
