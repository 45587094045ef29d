/*
 * Declares a single-method callback that receives one value of type T.
 */
package com.drasalia.basecommonlib.interfaces;

/** A callback with one result. */
public interface BaseCallBack1<T> {
    void ok(T t);
}
