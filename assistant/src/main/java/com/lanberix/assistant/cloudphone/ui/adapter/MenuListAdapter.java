/*
 * Lists menu entries by their title string resource and lets the owner hide single entries later
 * by that same resource id. hideItem records the wanted visibility and redraws the whole list.
 * convert applies it to every bound row, so the setting survives recycling and later rebinds.
 */
package com.lanberix.assistant.cloudphone.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drasalia.basecommonlib.bean.cloudphone.MenuItem;
import com.lanberix.assistant.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The entries of a phone's "more" menu (HomeDeviceMoreDialog), each shown by its title. */
public class MenuListAdapter extends BaseQuickAdapter<MenuItem, BaseViewHolder> {
    // Visibility given through hideItem, by the entry's title resource.
    private final Map<Integer, Integer> visibilities = new HashMap<>();

    public MenuListAdapter(List<MenuItem> data) {
        super(R.layout.item_menu_more, data);
    }

    /** Shows or hides (View.GONE) the entry with this title resource. */
    public void hideItem(int nameId, int visibility) {
        // Keyed by title resource, so every entry sharing that title is affected, and a later call
        // for the same id replaces the earlier value.
        visibilities.put(nameId, visibility);
        notifyDataSetChanged();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MenuItem item) {
        holder.setText(R.id.tv_menu_name, item.getNameId());
        Integer visibility = visibilities.get(item.getNameId());
        boolean gone = visibility != null && visibility == View.GONE;
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        // GONE entries get height 0 so the hidden row leaves no gap in the list; any other value
        // restores the wrapped height.
        params.height = gone ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT;
        holder.itemView.setLayoutParams(params);
        // Entries never passed to hideItem are visible; INVISIBLE keeps the row's height but draws
        // nothing.
        holder.itemView.setVisibility(visibility == null ? View.VISIBLE : visibility);
    }
}
