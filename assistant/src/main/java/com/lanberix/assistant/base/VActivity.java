/*
 * Base activity that reports a page begin to TalkingData on resume and a page end on pause, both
 * under the name from getClassName. It also exposes the shared deferred manager and itself as
 * Activity and Context.
 */
package com.lanberix.assistant.base;

import android.app.Activity;
import android.content.Context;

import com.bamen.interfaces.VUiKit;
import com.tendcloud.tenddata.TalkingDataSDK;

import org.jdeferred.android.AndroidDeferredManager;

/**
 *  进行TalkingData统计
 */

public abstract class VActivity extends BamenActivity {

    protected AndroidDeferredManager defer() {
        return VUiKit.defer();
    }

    /**
     * Both reporting calls use this value, so a fixed string pairs each begin with its end.
     */
    public abstract String getClassName();

    @Override
    protected void onResume() {
        super.onResume();
        TalkingDataSDK.onPageBegin(this, getClassName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        TalkingDataSDK.onPageEnd(this, getClassName());
    }

    public Activity getActivity() {
        return this;
    }

    public Context getContext() {
        return this;
    }
}
