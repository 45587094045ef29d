/*
 * Generic, so each call picks the result type it hands back.
 */
package com.yd.elvetia.gameboxlib;

/** The answer of an SDK call: a result and its code (1000 applied, -1002 no network, ...). */
public interface APICallback<T> {
    void onAPICallback(T result, int code);
}
