// Stand-in for the XPopup library (com.lxj.xpopup), which no registry serves.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.lxj.xpopup.interfaces.OnSelectListener;

/**
 * A list of texts dropped below the view it is attached to. Picking an entry tells the listener
 * and closes the list.
 */
public class AttachListPopupView {
    private final PopupWindow window;
    private final View atView;

    public AttachListPopupView(Context context, View atView, String[] texts, int[] iconIds,
                               OnSelectListener listener) {
        this.atView = atView;
        String[] items = texts == null ? new String[0] : texts;
        ListView list = new ListView(context);
        list.setBackgroundColor(Color.WHITE);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                if (iconIds != null && position < iconIds.length && row instanceof android.widget.TextView) {
                    ((android.widget.TextView) row).setCompoundDrawablesWithIntrinsicBounds(iconIds[position], 0, 0, 0);
                }
                return row;
            }
        });
        window = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setOutsideTouchable(true);
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) {
                listener.onSelect(position, items[position]);
            }
            dismiss();
        });
    }

    public AttachListPopupView show() {
        // With no atView this shows nothing, where XPopup throws IllegalArgumentException for an
        // attach popup with neither a view nor a touch point.
        if (atView != null) {
            window.showAsDropDown(atView);
        }
        return this;
    }

    public void dismiss() {
        window.dismiss();
    }

    public boolean isShow() {
        return window.isShowing();
    }
}
