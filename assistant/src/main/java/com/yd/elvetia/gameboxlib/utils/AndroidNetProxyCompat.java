/*
 * Reports the system HTTP proxy host and port across Android versions. Below API 16 it uses the
 * context-based Proxy getters, and from API 17 it uses the default-proxy getters. On API 16 alone
 * it calls a getProxy method that the static block finds by reflection, then reads the host and
 * port from the returned socket address. On that path, no proxy or a failed lookup gives a null
 * host and a port of -1.
 */
package com.yd.elvetia.gameboxlib.utils;

import android.content.Context;
import android.net.Proxy;
import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;

public class AndroidNetProxyCompat
{
  private static Method sGetProxyMethod;
  
  static
  {
    try
    {
      // This runs once at class load. If the method is absent, the field stays null and the API 16
      // path goes straight to the fallback.
      sGetProxyMethod = Proxy.class.getMethod("getProxy", new Class[] { Context.class, String.class });
    }
    catch (NoSuchMethodException e)
    {
      sGetProxyMethod = null;
    }
  }
  
  public static String getHost(Context context, String url)
  {
    if (Build.VERSION.SDK_INT < 16) {
      return Proxy.getHost(context);
    }
    if (Build.VERSION.SDK_INT >= 17)
    {
      return Proxy.getDefaultHost();
    }
    // API 16: look the proxy up through the hidden getProxy method
    if (sGetProxyMethod != null)
    {
      try
      {
        java.net.Proxy proxy = (java.net.Proxy)sGetProxyMethod.invoke(null, new Object[] { context, url });
        if ((proxy != null) && (proxy != java.net.Proxy.NO_PROXY)) {
          return ((InetSocketAddress)proxy.address()).getHostName();
        }
      }
      catch (IllegalAccessException e) {}catch (InvocationTargetException e) {}
    }
    return null;
  }
  
  public static int getPort(Context context, String url)
  {
    if (Build.VERSION.SDK_INT < 16) {
      return Proxy.getPort(context);
    }
    if (Build.VERSION.SDK_INT >= 17)
    {
      return Proxy.getDefaultPort();
    }
    // API 16: look the proxy up through the hidden getProxy method
    if (sGetProxyMethod != null)
    {
      try
      {
        java.net.Proxy proxy = (java.net.Proxy)sGetProxyMethod.invoke(null, new Object[] { context, url });
        if ((proxy != null) && (proxy != java.net.Proxy.NO_PROXY)) {
          return ((InetSocketAddress)proxy.address()).getPort();
        }
      }
      catch (IllegalAccessException e) {}catch (InvocationTargetException e) {}
    }
    return -1;
  }
}
