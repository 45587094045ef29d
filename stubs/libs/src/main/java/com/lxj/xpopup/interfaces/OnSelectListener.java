// Stand-in for the XPopup library (com.lxj.xpopup), which no registry serves.
package com.lxj.xpopup.interfaces;

/** Told which entry of an attach list was picked. */
public interface OnSelectListener {
    void onSelect(int position, String text);
}
