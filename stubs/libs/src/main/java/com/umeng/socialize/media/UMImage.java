// Stand-in for the Umeng share SDK's UMImage (a host SDK, not rebuilt here): holds the image URL.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }
}
