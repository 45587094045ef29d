/*
 * A single-method callback, so a lambda can take the preload result.
 */
package com.nortetec.commonplaysdk;

/** The result of CoreSdk.preLoad: 0 when the player library is ready, else an error code. */
public interface PreLoadListener {
    void onLoad(int code, String msg);
}
