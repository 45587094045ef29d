/*
 * Hashes byte data with MessageDigest and turns digests into hex strings through
 * DigestEncodingUtils. getBytesHash is the one place a digest is computed, and the public helpers
 * wrap it for MD5 and SHA1 over strings, URLs, and an installed package's signing certificate. An
 * unknown algorithm yields null rather than an exception.
 */
package com.yd.elvetia.gameboxlib.stat.utils;

import android.content.Context;

import com.yd.elvetia.gameboxlib.utils.DigestEncodingUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DXBHashUtils
{
  private static final String MD5 = "MD5";
  private static final char PREFIX = 'a';
  private static final String SHA1 = "SHA1";
  private static final int VERSION = 1;
  
  private static String getApkPublicKey(Context context, String algorithm, String packageName, int index)
  {
    if (context == null) {
      return null;
    }
    try
    {
      // Hashes the encoded bytes of the certificate at the given index in the package's
      // signatures. Any failure, such as an unknown package or an index out of range, ends in the
      // null return below.
      return getBytesHashFromBytes(algorithm, context.getPackageManager().getPackageInfo(packageName, 64).signatures[index].toByteArray());
    }
    catch (Exception e) {}
    return null;
  }
  
  public static String getApkPublicKeySHA1(Context context, String packageName)
  {
    return getApkPublicKey(context, "SHA1", packageName, 0);
  }
  
  private static byte[] getBytesHash(String algorithm, byte[] data)
  {
    try
    {
      MessageDigest digest = MessageDigest.getInstance(algorithm);
      digest.reset();
      digest.update(data);
      return digest.digest();
    }
    catch (NoSuchAlgorithmException e) {}
    return null;
  }
  
  private static String getBytesHashFromBytes(String algorithm, byte[] data)
  {
    return DigestEncodingUtils.encodeHexString(getBytesHash(algorithm, data));
  }
  
  public static byte[] getBytesSHA1(byte[] data)
  {
    return getBytesHash("SHA1", data);
  }
  
  public static String getFileURLSHA1(String url)
  {
    // The hex digest is prefixed with 'a', so the result starts with a letter even when the hex
    // starts with a digit.
    return 'a' + DigestEncodingUtils.encodeHexString(getBytesHash("SHA1", url.getBytes()));
  }
  
  public static String getStringMD5(String text)
  {
    return getBytesHashFromBytes("MD5", text.getBytes());
  }
}
