/*
 * Process-wide singleton that holds the device identity data for cloud login. It builds an
 * encrypted device profile ("pi") and caches it until it is refreshed or cleared. It sends login,
 * logout and IP-update messages for a game through TransparentMsgCodec, addressed by the game's
 * package name and each carrying the device CUID. cleanAuth drops the cached profile, IP and
 * token, so the next login rebuilds the profile and later updates send a null IP.
 */
package com.yd.elvetia.gameboxlib.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.baidu.operationsdk.commonlib.OperationAction;
import com.yd.elvetia.gameboxlib.impl.model.GameInfoInner;
import com.yd.elvetia.gameboxlib.impl.net.ServerUrl;
import com.yd.elvetia.gameboxlib.stat.DXBMobileInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import elvetia.gamebox.TransparentMsgCodec;

public class AuthManager
{
  private static final String TAG = "AuthManager";
  /**
   * Volatile so the double-checked lock in getInstance publishes a fully built instance.
   */
  private static volatile AuthManager sAuthManager;
  private String mAccessToken;
  private Context mContext;
  /**
   * Private and reset only by cleanAuth, so login and IP updates send this loopback value until it
   * is cleared.
   */
  private String mOutNetIp = "127.0.0.1";
  private String mPi;
  
  private AuthManager(Context context)
  {
    // Keeps the application context so the singleton does not hold on to a shorter-lived context.
    this.mContext = context.getApplicationContext();
  }
  
  public static AuthManager getInstance(Context context)
  {
    if (sAuthManager == null)
    {
      synchronized (AuthManager.class)
      {
        if (sAuthManager == null) {
          sAuthManager = new AuthManager(context);
        }
      }
    }
    return sAuthManager;
  }
  
  // Builds the encrypted device profile sent as "pi"
  private String getPi()
  {
    try
    {
      JSONObject info = new JSONObject();
      info.put("androidId", Settings.System.getString(this.mContext.getContentResolver(), "android_id"));
      info.put("brand", Build.BRAND);
      info.put("model", DXBMobileInfo.getModel(this.mContext));
      int width = this.mContext.getResources().getDisplayMetrics().widthPixels;
      int height = this.mContext.getResources().getDisplayMetrics().heightPixels;
      info.put("resolution", new StringBuilder().append(width).append("*").append(height).toString());
      info.put("time", System.currentTimeMillis());
      long timestamp = System.currentTimeMillis();
      // Encrypts the JSON profile under a fresh timestamp. Any failure while building or
      // encrypting returns null, and callers then send that null as pi.
      return TapasTripleDesUtils.dx_encryptV3(ServerUrl.HTTP_BASIC_AUTH_PASS, timestamp, info.toString());
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return null;
    }
  }
  
  public String autoLogin(GameInfoInner gameInfo, String accessToken)
  {
    String result = null;
    if (gameInfo != null)
    {
      Map<String, String> params = new HashMap<>();
      params.put("uid", DeviceUtils.getCUID(this.mContext));
      params.put("accesstoken", accessToken);
      // Reuses the cached profile and builds it only on first use or after cleanAuth.
      params.put("pi", getPi(false));
      params.put("ip", this.mOutNetIp);
      params.put("appid", String.valueOf(gameInfo.getGid()));
      result = TransparentMsgCodec.sendMessage(gameInfo.getPkgName(), OperationAction.CLOUD_LOGIN, params);
    }
    return result;
  }
  
  public void cleanAuth()
  {
    this.mPi = null;
    this.mOutNetIp = null;
    this.mAccessToken = null;
  }
  
  public String getPi(boolean refresh)
  {
    // true always rebuilds. false builds only when nothing is cached, so a failed build that left
    // null is retried on the next call.
    if (refresh) {
      this.mPi = getPi();
    } else if (this.mPi == null) {
      this.mPi = getPi();
    }
    return this.mPi;
  }
  
  public void logout(GameInfoInner gameInfo)
  {
    if (gameInfo != null)
    {
      Map<String, String> params = new HashMap<>();
      params.put("uid", DeviceUtils.getCUID(this.mContext));
      TransparentMsgCodec.sendMessage(gameInfo.getPkgName(), OperationAction.CLOUD_LOGOUT, params);
    }
  }
  
  public void updateIp(GameInfoInner gameInfo)
  {
    if (gameInfo != null)
    {
      Map<String, String> params = new HashMap<>();
      params.put("uid", DeviceUtils.getCUID(this.mContext));
      params.put("ip", this.mOutNetIp);
      TransparentMsgCodec.sendMessage(gameInfo.getPkgName(), OperationAction.CLOUD_UPDATE_CLIENT_IP, params);
    }
  }
}
