/*
 * Generic decoding contract over untyped objects, narrowed by subinterfaces.
 */
package com.yd.elvetia.gameboxlib.stat.base64;

public abstract interface Decoder
{
  public abstract Object decode(Object source);
}
