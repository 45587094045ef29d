/*
 * Static device queries for the CUID, screen sizes and aspect ratio, and 64-bit support. Screen
 * sizes come from system resource metrics, from a context's resource metrics, or from the default
 * display's real metrics, and one overload caches the real size per orientation. processIs64Bit
 * falls back on isCpuSupport64Bit before API 23, and that check reads /proc/cpuinfo before API 21.
 */
package com.yd.elvetia.gameboxlib.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;

import elvetia.gamebox.CuidProvider;

public class DeviceUtils
{
  private static final int LANDSCAPE = 1;
  private static final int PORTRAIT = 0;
  private static final String TAG = "DeviceUtils";
  private static volatile boolean mHasCheckAllScreen = false;
  private static volatile boolean mIsAllScreenDevice = false;
  private static String sDebugCuid;
  private static final boolean DEBUG = FeatureConfig.DEBUG_LOG;
  /**
   * Two slots filled lazily and never cleared, so each orientation's size is measured once for the
   * life of the process.
   */
  private static volatile Point[] mRealSizes = new Point['\002'];
  
  public static double formatDouble2(double value)
  {
    // Truncates toward zero to five decimals through the string form; e.g. 1.777779 becomes
    // 1.77777 and -1.777779 becomes -1.77777.
    return new BigDecimal(String.valueOf(value)).setScale(5, RoundingMode.DOWN).doubleValue();
  }
  
  public static String getCUID(Context context)
  {
    // In debug builds a preset CUID overrides the provider.
    if ((DEBUG) && (!TextUtils.isEmpty(sDebugCuid))) {
      return sDebugCuid;
    }
    String cuid;
    try
    {
      cuid = CuidProvider.getCuid(context);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      // A provider failure yields an empty CUID rather than an exception.
      cuid = "";
    }
    LogHelper.d("DeviceUtils", "getCUID: " + cuid);
    return cuid;
  }
  
  public static int getRealScreenHeight()
  {
    return Resources.getSystem().getDisplayMetrics().heightPixels;
  }
  
  public static int getRealScreenHeight(Context context)
  {
    Display display = ((WindowManager)context.getSystemService("window")).getDefaultDisplay();
    DisplayMetrics metrics = new DisplayMetrics();
    // getRealMetrics reports the full display, including areas such as the navigation bar that the
    // resource metrics of the no-argument overload can leave out.
    display.getRealMetrics(metrics);
    return metrics.heightPixels;
  }
  
  public static int getRealScreenWidth()
  {
    return Resources.getSystem().getDisplayMetrics().widthPixels;
  }
  
  public static int getRealScreenWidth(Context context)
  {
    Display display = ((WindowManager)context.getSystemService("window")).getDefaultDisplay();
    DisplayMetrics metrics = new DisplayMetrics();
    display.getRealMetrics(metrics);
    return metrics.widthPixels;
  }
  
  public static int getScreenHeight(Context context)
  {
    if (context != null) {
      return context.getResources().getDisplayMetrics().heightPixels;
    }
    return 0;
  }

  public static double getScreenRate(Context context)
  {
    // Height over width of the system metrics, ignoring the context; e.g. 2340 / 1080 gives about
    // 2.1667, and a landscape reading gives the inverse.
    return (double) getRealScreenHeight() / getRealScreenWidth();
  }
  
  public static Point getScreenRealPoint(Context context)
  {
    Display display = ((WindowManager)context.getSystemService("window")).getDefaultDisplay();
    Point point = new Point();
    display.getRealSize(point);
    return point;
  }
  
  // Caches the real screen size per orientation: index 0 for landscape, 1 otherwise
  public static Point getScreenRealPoint(Context context, int orientation)
  {
    // Every orientation other than 1 shares index 1.
    int index = 1;
    if (orientation == 1) {
      index = 0;
    }
    if (mRealSizes[index] == null)
    {
      Display display = ((WindowManager)context.getSystemService("window")).getDefaultDisplay();
      Point point = new Point();
      display.getRealSize(point);
      mRealSizes[index] = point;
    }
    return mRealSizes[index];
  }
  
  public static boolean isCpuSupport64Bit()
  {
    boolean supported = false;
    if (Build.VERSION.SDK_INT >= 21)
    {
      if (Build.SUPPORTED_64_BIT_ABIS.length > 0) {
        supported = true;
      }
    }
    else
    {
      try
      {
        BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"));
        // Only the first line of cpuinfo is checked for aarch64.
        supported = reader.readLine().contains("aarch64");
        reader.close();
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
    }
    LogHelper.i("DeviceUtils", "isSupportArm64: " + supported);
    return supported;
  }

  public static boolean processIs64Bit()
  {
    if (Build.VERSION.SDK_INT >= 23) {
      return android.os.Process.is64Bit();
    }
    // Before API 23 a 64-bit process needs both CPU support and an os.arch containing 64; e.g.
    // aarch64 passes while armv7l fails.
    if (isCpuSupport64Bit())
    {
      String arch = System.getProperty("os.arch");
      LogHelper.i("DeviceUtils", "processIs64Bit arc: " + arch);
      return (arch != null) && (arch.contains("64"));
    }
    return false;
  }
}
