/*
 * Byte-array form of the generic encoder, so callers need no casts.
 */
package com.yd.elvetia.gameboxlib.stat.base64;

public abstract interface BinaryEncoder
  extends Encoder
{
  public byte[] encode(byte[] data);
}
