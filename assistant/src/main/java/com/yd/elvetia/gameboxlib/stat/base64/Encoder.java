/*
 * Generic encoding contract over untyped objects, narrowed by subinterfaces.
 */
package com.yd.elvetia.gameboxlib.stat.base64;

public abstract interface Encoder
{
  public abstract Object encode(Object source);
}
