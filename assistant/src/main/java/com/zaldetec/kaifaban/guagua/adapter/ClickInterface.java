/*
 * A one-method callback that receives the tapped list item itself, not its position.
 */
package com.zaldetec.kaifaban.guagua.adapter;

/** Told which item of a list was tapped. */
public interface ClickInterface<T> {
    void onClick(T item);
}
