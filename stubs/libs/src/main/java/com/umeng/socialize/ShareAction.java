// Stand-in for the Umeng share SDK's ShareAction (a host SDK, not rebuilt here). No share panel
// exists in this build: open() tells the callback, on the main thread, that sharing to the first
// listed target failed.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private UMShareListener callback;

    public ShareAction(Activity activity) {
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        this.displayList = list == null ? new SHARE_MEDIA[0] : list;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.callback = listener;
        return this;
    }

    /**
     * The page is dropped here; the library's ShareAction keeps it as the content that the share
     * sends.
     */
    public ShareAction withMedia(UMWeb web) {
        return this;
    }

    public void open() {
        final UMShareListener listener = callback;
        if (listener == null || displayList.length == 0) {
            return;
        }
        final SHARE_MEDIA media = displayList[0];
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(media,
                new UnsupportedOperationException("no share SDK in this build")));
    }
}
