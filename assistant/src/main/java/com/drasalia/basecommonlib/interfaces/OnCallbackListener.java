/*
 * Declares a one-method listener that receives a result as a string.
 */
package com.drasalia.basecommonlib.interfaces;

/** Told the result of a step, as text. */
public interface OnCallbackListener {
    void onResult(String data);
}
