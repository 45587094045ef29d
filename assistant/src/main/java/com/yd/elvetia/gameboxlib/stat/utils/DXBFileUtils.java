/*
 * Static file helpers that delete a file from the app's private files directory, report free space
 * on a volume, and read a whole file into memory. Reads return an empty array instead of throwing
 * when the file is missing, is a directory, or fails to open.
 */
package com.yd.elvetia.gameboxlib.stat.utils;

import android.content.Context;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;

public class DXBFileUtils
{
  public static void deleteFile(String fileName, Context context)
  {
    if ((TextUtils.isEmpty(fileName)) || (context == null)) {
      return;
    }
    new File(context.getFilesDir(), fileName).delete();
  }
  
  public static long getAvailableBytes(File file)
  {
    StatFs statFs = new StatFs(file.getPath());
    // The product is taken as a long so large volumes don't overflow int; e.g. 1,000,000 blocks of
    // 4096 bytes gives 4,096,000,000.
    return (long) statFs.getAvailableBlocks() * statFs.getBlockSize();
  }
  
  public static byte[] readFile(File file)
  {
    if ((file != null) && (file.exists()) && (file.isFile()))
    {
      byte[] content = new byte[(int)file.length()];
      FileInputStream stream = null;
      try
      {
        stream = new FileInputStream(file);
        stream.read(content);
      }
      catch (Throwable e)
      {
        // The stream is closed on the failure path too, before the empty result is returned.
        DXBCloseUtils.silentlyClose(stream);
        return new byte[0];
      }
      DXBCloseUtils.silentlyClose(stream);
      return content;
    }
    return new byte[0];
  }
  
  public static byte[] readFile(String path)
  {
    return readFile(new File(path));
  }
}
