/*
 * Builds the parameter maps sent with network requests. Every builder adds the same fixed
 * platformId, productId, terminal and statisticsNo entries. The two signing builders also add
 * time, token and userId, then take a sign from the map before the fixed entries go in.
 * getPublicNewParams adds device identifiers and version data gathered through SystemUtils and
 * related helpers. The only shared state is currentTime, which each signing call overwrites.
 */
package com.drasalia.basecommonlib.utils

import android.content.Context
import com.example.arouter.ArouterApplcation
import com.drasalia.basecommonlib.download.utils.SystemUserCache

/**
 *
 *Descri:公共参数获取
 */
public class PublicParamsUtils{


   companion object {

       /**
        * Unix time in seconds from the latest getNewParameter or getOldParameter call, since both
        * write it.
        */
       private var currentTime: Long = 0
       /**
        * 获取公共参数
        */
       @JvmStatic
       fun getPublicParams(context: Context?=ArouterApplcation.getInstance()): MutableMap<String, Any> {
           val params: MutableMap<String, Any> = HashMap()
           params["platformId"] = 4.toString()
           params["productId"] = 38.toString()
           params["terminal"] = "android"
           params["statisticsNo"] = AppUtils.getTjId()
           return params
       }

       /**
        * 获取公共参数String
        */
       fun getPublicParamsString(context: Context?): MutableMap<String, String> {
           // Holds the same entries as getPublicParams, but with values typed as String for
           // callers that need Map<String, String>.
           val params: MutableMap<String, String> = HashMap()
           params["platformId"] = 4.toString()
           params["productId"] = 38.toString()
           params["terminal"] = "android"
           params["statisticsNo"] = AppUtils.getTjId()
           return params
       }

       /**
        * 获取公共参数
        */
       fun getNewParameter(
           mContext: Context?,
           userCache: SystemUserCache,
           vararg params: String
       ): Map<String, String> {

           val parameter: MutableMap<String, String> = HashMap()


           // Each vararg is split on every '=': "a=b=c" stores a→b and drops c, "a=" stores a→"",
           // a bare "a" is skipped, and a repeated key keeps its last value.
           for (i in params.indices) {
               val p = params[i].split(("=").toRegex()).toTypedArray()
               if (p.size > 1) {
                   parameter[p[0]] = p[1]
               }
           }
           currentTime = System.currentTimeMillis() / 1000

           // Written after the caller's pairs, so any caller-supplied time, token or userId is
           // replaced before signing.
           parameter["time"] = currentTime.toString()
           parameter["token"] = SPUtils.get("token", "") as String
           parameter["userId"] = SPUtils.getUserID().toString()
           // 获取sign
           val sign = MD5Util.getSrcSign(parameter)
           parameter["sign"] = sign
           parameter["platformId"] = 4.toString()
           parameter["productId"] = 38.toString()
           parameter["terminal"] = "android"
           parameter["statisticsNo"] = AppUtils.getTjId()
           return parameter
       }

       fun getOldParameter(mContext: Context?): Map<String, String> {

           // LinkedHashMap keeps insertion order, so both the signed map and the returned map
           // iterate time, token and userId first, then the rest.
           val params: MutableMap<String, String> = LinkedHashMap()
           currentTime = System.currentTimeMillis() / 1000

           params["time"] = currentTime.toString()
           params["token"] = SPUtils.get("token", "") as String
           params["userId"] = SPUtils.getUserID().toString()
           // 获取sign
           val sign = MD5Util.getSrcSign(params)
           params["sign"] = sign
           params["platformId"] = 4.toString()
           params["productId"] = 38.toString()
           params["terminal"] = "android"
           params["statisticsNo"] = AppUtils.getTjId()
           return params
       }

       /**
        * 请求公共参数
        */
       fun getPublicNewParams(context: Context?): Map<String, String> {
           val params: MutableMap<String, String> = HashMap()
           params["platformId"] = 4.toString()
           params["productId"] = 38.toString()
           params["terminal"] = "android"
           params["statisticsNo"] = AppUtils.getTjId()
           // With a null context, deviceCode, innerDeviceCod and versionNo fall back to "";
           // macAddress also becomes "" when its helper returns null.
           params["deviceCode"] = context?.let { SystemUtils.getAndroidId(it) } ?: ""
           // Set to "0" when readSysProperty returns true, and to "1" otherwise.
           params["deviceType"] = if(EmulatorCheckUtil.getSingleInstance().readSysProperty(context, null)) "0" else "1"
           params["macAddress"] = SystemUtils.getMacFromHardware(context) ?: ""
           params["imei"] = SystemUtils.getIMEI(context)
           params["oaid"] = SystemUtils.getOAID()
           params["vaid"] = SystemUtils.getVAID()
           params["aaid"] = SystemUtils.getAAID()
           // A fixed string, not read from the HTTP client.
           params["userAgent"] = "okhttp/4.9.0"
           params["innerDeviceCod"] = context?.let { SystemUtils.getDeviceID(it) }?:""
           params["deviceModel"] = SystemUtils.getSystemModel()
           params["systemVersion"] = SystemUtils.getSystemVersion()
           params["versionNo"] =( context?.let { CheckVersionUtil.getVersionCode(it).toString() }?:"")
           return params
       }
   }

}
