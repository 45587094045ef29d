/*
 * Holds one url with no setter; the emptiness check lives here so callers do not test the string
 * themselves.
 */
package com.torvenix.bamenshenqi.webmodule.bean;

import android.text.TextUtils;

/** The signed-in address of an H5 game (api/platform/v1/h5-game/url). */
public class H5UrlInfo {

    private String url;

    public String getUrl() {
        return url;
    }

    /** The back end answered with an address to load. */
    public boolean isRequestSuccess() {
        // A null url and an empty url both count as failure.
        return !TextUtils.isEmpty(url);
    }
}
