// Stand-in for the XPopup library (com.lxj.xpopup), which no registry serves.
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.impl.AttachListPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

import java.util.List;

/** Entry point: a Builder makes the popups; the caller shows them. */
public class XPopup {

    public static class Builder {
        private final Context context;
        private View atView;

        public Builder(Context context) {
            this.context = context;
        }

        /** The view an attach list drops below. */
        public Builder atView(View atView) {
            this.atView = atView;
            return this;
        }

        public AttachListPopupView asAttachList(String[] texts, int[] iconIds, OnSelectListener listener) {
            return new AttachListPopupView(context, atView, texts, iconIds, listener);
        }

        public ImageViewerPopupView asImageViewer(ImageView srcView, int currentPosition, List<Object> urls,
                                                  OnSrcViewUpdateListener srcViewUpdateListener,
                                                  XPopupImageLoader imageLoader) {
            return new ImageViewerPopupView(context, srcView, currentPosition, urls, srcViewUpdateListener, imageLoader);
        }
    }
}
