/*
 * Declares a two-outcome callback: ok gets the value, fail a message.
 */
package com.drasalia.basecommonlib.interfaces;

/**
 * A result callback with a success value or a failure message.
 */
public interface BaseCallBack2<T> {
    void ok(T t);

    void fail(String msg);
}
