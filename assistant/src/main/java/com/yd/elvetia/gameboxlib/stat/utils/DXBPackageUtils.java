/*
 * Reads installer and version details for a package from the package manager and turns lookup
 * failures into fixed fallbacks. The installer falls back to null, the version code to -1, and the
 * version name to an empty string. The helpers that take only a Context query the calling app
 * itself.
 */
package com.yd.elvetia.gameboxlib.stat.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.yd.elvetia.gameboxlib.utils.PackageUtils;

public class DXBPackageUtils
{
  public static String getPackageInstaller(Context context, String packageName)
  {
    try
    {
      return context.getPackageManager().getInstallerPackageName(packageName);
    }
    catch (Exception e) {}
    return null;
  }
  
  public static int getPackageVersion(Context context, String packageName)
  {
    try
    {
      PackageInfo packageInfo = PackageUtils.getPkgInfo(context, packageName);
      if (packageInfo != null) {
        return packageInfo.versionCode;
      }
    }
    catch (Exception e) {}
    return -1;
  }
  
  public static int getPackageVersionCode(Context context)
  {
    return getPackageVersion(context, context.getPackageName());
  }
  
  public static String getPackageVersionName(Context context)
  {
    try
    {
      PackageInfo packageInfo = PackageUtils.getPkgInfo(context, context.getPackageName());
      if (packageInfo != null)
      {
        return packageInfo.versionName;
      }
    }
    catch (Exception e) {}
    return "";
  }
}
