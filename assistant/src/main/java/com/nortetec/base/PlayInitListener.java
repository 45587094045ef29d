/*
 * Declares a one-method callback that an initialiser calls once with its outcome code and message.
 */
package com.nortetec.base;

/** The result of an SDK or native-library initialisation: 0 on success, else an error code and text. */
public interface PlayInitListener {
    void initCallBack(int code, String msg);
}
