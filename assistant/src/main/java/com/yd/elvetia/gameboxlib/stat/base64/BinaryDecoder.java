/*
 * Byte-array form of the generic decoder, so callers need no casts.
 */
package com.yd.elvetia.gameboxlib.stat.base64;

public abstract interface BinaryDecoder
  extends Decoder
{
  public byte[] decode(byte[] data);
}
