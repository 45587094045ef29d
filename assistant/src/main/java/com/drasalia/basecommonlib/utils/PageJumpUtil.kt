package com.drasalia.basecommonlib.utils

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import com.torvenix.resource.Provider
import com.drasalia.basecommonlib.constant.BmConstants
import com.drasalia.basecommonlib.download.utils.CommonUtils
import com.drasalia.basecommonlib.download.utils.SystemUserCache
import com.drasalia.basecommonlib.event.PlayingEvent
import java.util.regex.Pattern
import kotlin.jvm.JvmStatic
import org.greenrobot.eventbus.EventBus

object PageJumpUtil {
    @JvmStatic
    fun jumpToPage(context: Context?, jumpUrl: String?, bundle: Bundle?) {
        if (context == null) {
            return
        }
        if (TextUtils.isEmpty(jumpUrl)) {
            return
        }
        if (jumpUrl != null && jumpUrl.startsWith("bm://")) {
            //系统跳转  bm://testurl?appId=100&Id=2404056&Type=3&manage_dataid=100988&sjfw=2405199&liansong=1
            //bm://page.openService
            val pbundle = parseJumpParams(jumpUrl, bundle)
            // "appId=" splits to a key with an empty value, so it stops the jump here, as does an
            // empty appId already in the caller's bundle.
            if (pbundle.containsKey("appId") && TextUtils.isEmpty(pbundle.getString("appId"))) {
                return
            }
            if (pbundle.containsKey("manage_dataid")) {
                val dataid= pbundle.getString("manage_dataid")
                if (!TextUtils.isEmpty(dataid)) {
                    // The string is replaced by an Int under the same key, so "100988" becomes
                    // 100988, with 0 passed to getStringToInt as the default.
                    pbundle.putInt("manage_dataid",
                            CommonUtils.getStringToInt(dataid, 0))
                }
            }
            // 去掉参数部分
            val jumpUrlArray: Array<String?> = jumpUrl.split("?").toTypedArray()
            // bm://page.xxx 拆分为 bm: 和 page.xxx
            val jumpHeadArray: Array<String?> = jumpUrlArray[0]!!.split("//").toTypedArray()
            val jumpPageValue = jumpHeadArray[1]
            parseJumpIntent(context, jumpPageValue, pbundle)
        } else {
            // jumpType defaults to 1, which goWebView treats as a plain url; a caller's bundle can
            // override it.
            var jumpType = 1
            var name: String? = ""
            if (bundle != null) {
                if (bundle.containsKey("jumpType")) {
                    jumpType = bundle.getInt("jumpType", 1)
                }
                if (bundle.containsKey("name") && !TextUtils.isEmpty(bundle.getString("name"))) {
                    name = bundle.getString("name")
                }
            }

            if (jumpUrl != null) {
                goWebView(context, jumpUrl, jumpType, name)
            }
        }
    }

    /**
     * Params are written into the caller's bundle, which is changed and returned rather than
     * copied. Only the text between the first and second "?" is read. Values stay strings: "a"
     * with no "=" stores null, "a=b=c" stores "b", and a repeated key keeps its last value.
     */
    fun parseJumpParams(jumpUrl: String, bundle: Bundle?): Bundle {
        var bundle = bundle
        if (bundle == null) {
            bundle = Bundle()
        }
        var params = arrayOf<String?>()
        if (jumpUrl.contains("?")) {
            val jumpUrlArray: Array<String?> = jumpUrl.split("?").toTypedArray()
            params = jumpUrlArray[1]!!.split("&").toTypedArray()
        }
        for (param in params) {
            val pvs: Array<String?> = param!!.split("=").toTypedArray()
            // A literal "appId=null" is dropped so that no appId key is written, and a key the
            // caller already set is left as it was.
            if (TextUtils.equals("appId", pvs[0]) && TextUtils.equals("null", pvs.getOrNull(1))) {
                continue
            }
            bundle.putString(pvs[0], pvs.getOrNull(1))
        }
        return bundle
    }

    /**
     * 根据跳转类型打开对应页面
     *
     * @param context
     * @param jumpType
     * @param bundle
     */
    fun parseJumpIntent(context: Context, jumpType: String?, bundle: Bundle) {
        // Each known key routes the same bundle to one path and returns. "page.game.detail" and
        // "app.details" both open the detail activity.
        if (TextUtils.isEmpty(jumpType)) {
            return
        }
        when (jumpType) {
            "page.openService" -> {//开服
                ARouterUtils.byPathParams(bundle, "/app/OpenServiceActivity")
                return
            }
            "page.newTab" -> {//专项活动
                ARouterUtils.byPathParams(bundle, "/app/ThreeLevelClassificationActivity")
                return
            }
            "page.game.detail" -> {//游戏详情
                ARouterUtils.byPathParams(bundle, "/app/BmAppDetailActivity")
                return
            }
            "rebate.application.home" -> {//绑定返利
                ARouterUtils.byPathParams(bundle, "/app/RebateActivity")
                return
            }
            "page.newGamePublish" -> {//新游首发
                ARouterUtils.byPathParams(bundle, "/app/NewGameActivity")
                return
            }
            "app.details" ->{
                ARouterUtils.byPathParams(bundle, "/app/BmAppDetailActivity")
                return
            }
            "page.help" -> {//帮助
                ARouterUtils.byPathParams(bundle, "/app/HelpActivity")
                return
            }
            "page.tab" -> {//二级tab首页
                ARouterUtils.byPathParams(bundle, "/app/AppCommonIndicatorActivity")
                return
            }
            "page.category" -> {//二级tab下游戏列表页面
                ARouterUtils.byPathParams(bundle, "/app/BmMoreActivity")
                return
            }
            "page.scriptMarket" -> {//脚本市场
                ARouterUtils.byPathParams(bundle, "/app/ScriptMarketActivity")
                return
            }
            "page.vipCenter" -> {//vip体验中心
                ARouterUtils.byPathParams(bundle, "/user/VipCenterActivity")
                return
            }
        }
        // Any key not listed falls through to this toast.
        BMToast.show(context, "无此跳转页面")
    }

    fun goWebView(context: Context?, jumpUrl: String, jumpType: Int, name: String?) {

        // With type 1, the url gets the spliced parameters and is passed as "url". Any other type
        // sends the raw url as "userId_url" together with the cached user's id (only when a user
        // is cached), the username, which may be null, and the type.
        if (1 == jumpType) {
                    val bundle = Bundle()
                    bundle.putString("url", setParameterSplicing(context, jumpUrl))
                    ARouterUtils.byPathParams(bundle, "/webModule/BmWebViewActivity")
                } else {
                    val bundle = Bundle()
                    bundle.putString("userId_url", jumpUrl)
                    val systemUser = SystemUserCache.systemUserCache
                    if (systemUser != null) {
                        bundle.putLong("out_id", systemUser.id)
                    }
                    val userName = SystemUserCache.systemUserCache
                    bundle.putString("username", userName?.userName)

                    bundle.putInt("jumpType", jumpType)
                    ARouterUtils.byPathParams(bundle, "/webModule/BmWebViewActivity")

                }

    }


    /**
     * Routing happens before the PlayingEvent is posted, and a null url is stored as null under
     * "url".
     */
    fun goToPlayingWebView(context: Context?, jumpUrl: String?, appId: Long, vararg common: String?) {
        val bundle = Bundle()
        bundle.putString("url", if (jumpUrl == null) null else setParameterSplicing(context, jumpUrl))
        ARouterUtils.byPathParams(bundle, "/webModule/BmWebViewActivity")
        EventBus.getDefault().post(PlayingEvent(appId))

    }


    @JvmStatic
    fun goNewWebView(context: Context?, bundle: Bundle?) {
        // The bundle is handed over unchanged, and a null bundle opens nothing.
        if (bundle != null) {
            ARouterUtils.byPathParams(bundle, "/webModule/BmWebViewActivity")
        }
    }

    /** Whether a url is on one of the app's own hosts (provider.properties), the only ones that get the account's token. */
    @JvmStatic
    fun isAppHost(url: String?): Boolean {
        // A null url or one without a host returns false. Otherwise the host must equal the host
        // of one of the five configured domains.
        val host = Uri.parse(url ?: "").host ?: return false
        return arrayOf("H5_DOMAIN", "API_DOMAIN", "API3_DOMAIN", "LAYOUT_DOMAIN", "USER_DOMAIN")
            .any { Uri.parse(Provider.getProperty(it)).host == host }
    }

    fun setParameterSplicing(context: Context?, url: String): String {
        if (!TextUtils.isEmpty(url) && isAppHost(url)) {
            val builder = StringBuilder(url)
            if (url.contains("?")) {
                builder.append("&platformId=")
                setParamsSplicing(context, builder)
            } else {
                builder.append("?platformId=")
                setParamsSplicing(context, builder)
            }
            return builder.toString()
        }
        return url
    }

    /**
     * This relies on the caller having already appended "platformId=", so the first value written
     * here is 4. The token comes from SPUtils and defaults to "", and with no cached user the
     * userId value is the text "null".
     */
    private fun setParamsSplicing(context: Context?, builder: StringBuilder) {
        builder.append(4)
        builder.append("&productId=")
        builder.append(38)
        builder.append("&statisticsNo=")
        builder.append(AppUtils.getTjId())
        builder.append("&terminal=")
        builder.append("android")
        builder.append("&AccessToken=")
        builder.append((SPUtils.get("token", "") as String))
        builder.append("&AccessId=")
        builder.append(Provider.getProperty("ACCESS_ID"))
        val systemUser=SystemUserCache.systemUserCache
        builder.append("&userId=").append(systemUser?.id)
    }

    private fun isNumeric(type: String): Boolean {
        // "[0-9]*" also matches the empty string, so "" counts as numeric.
        val pattern = Pattern.compile("[0-9]*")
        val isNum = pattern.matcher(type)
        return if (isNum.matches()) {
            true
        } else {
            false
        }
    }

    /**
     * 玩家申请无CODE礼包跳转
     */
    fun applyRebateWebview(context: Context?, type: Int, id: Int, appId: Int) {
        // The url already has a query, so on an app host the spliced parameters follow with "&",
        // and type 1 sends it through the "url" branch.
        goWebView(context, BmConstants.NO_CODE_GIFT_APPLY_URL + "?" + "type=" + type + "&" + "id=" + id + "&" + "appId=" + appId, 1, "礼包申请")
    }

}
