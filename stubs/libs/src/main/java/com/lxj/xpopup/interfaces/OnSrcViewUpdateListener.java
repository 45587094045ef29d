// Stand-in for the XPopup library (com.lxj.xpopup), which no registry serves.
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.ImageViewerPopupView;

/** Told which image the viewer shows, so the caller can point it at the matching source view. */
public interface OnSrcViewUpdateListener {
    void onSrcViewUpdate(ImageViewerPopupView popupView, int position);
}
