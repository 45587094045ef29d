// Stand-in for the Umeng share SDK's UMShareAPI (a host SDK, not rebuilt here).
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public final class UMShareAPI {

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /** No share platform is wired into this build, so none counts as installed. */
    public boolean isInstall(Activity activity, SHARE_MEDIA media) {
        return false;
    }

    /** No share is ever in progress: nothing to hand the result to. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
