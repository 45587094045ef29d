/*
 * Bridges a web page loaded in a WebView to the host activity: every @JavascriptInterface method
 * can be called from page script, and all of them reach the activity, its views and its state
 * through the single IJavaScriptContext passed in. Calls fall into groups: building signed request
 * parameters for the page, opening other screens or external apps, storing small key/value data,
 * and changing the host UI (action bar, refresh layout, loading states, stacked webviews). Script
 * calls arrive off the main thread, so methods that touch views post their work with
 * runOnUiThread. Methods that only set flags or read values on the context run on the calling
 * thread.
 */
package com.torvenix.bamenshenqi.webmodule.utils

import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.animation.AnimationUtils
import android.webkit.JavascriptInterface

import com.torvenix.bamenshenqi.mvp.ui.activity.BmWebViewActivity
import com.torvenix.bamenshenqi.webmodule.R
import com.torvenix.resource.Provider
import com.drasalia.basecommonlib.callback.ErrorCallback
import com.drasalia.basecommonlib.callback.LoadingCallback
import com.drasalia.basecommonlib.callback.TimeoutCallback
import com.drasalia.basecommonlib.constant.BmConstants
import com.drasalia.basecommonlib.download.utils.SystemUserCache
import com.drasalia.basecommonlib.utils.ARouterUtils
import com.drasalia.basecommonlib.utils.AppVersionUtil
import com.drasalia.basecommonlib.utils.BMToast
import com.drasalia.basecommonlib.utils.CheckVersionUtil
import com.drasalia.basecommonlib.utils.DataPreferencesUtils
import com.drasalia.basecommonlib.utils.MD5Util
import com.drasalia.basecommonlib.utils.SPUtils
import com.drasalia.basecommonlib.utils.TecentUtils

import org.json.JSONException
import org.json.JSONObject

/**
 * 暴露给js调用的方法
 */
class JavaScriptCallback(
    private val context: IJavaScriptContext
) {
    /**
     * Unix time in seconds, overwritten by every h5Parameter call so that the signature, the
     * parameter map and the returned "time" field share one value; getUserInfo keeps its own local
     * time instead.
     */
    var currentTime: Long = 0
    /**
     * params 以  key=value&key=value  形式传入，返回JSON字符串，失败时返回null。
     * userId	用户id
    time	当前时间戳(单位：秒)
    AccessId    分配的Id
    AccessToken	分配的token
    AccessSign	签名(规则：md5(md5("bamen" + AccessId + ":" + uri + ":" + time) + AccessSecret))
    注意：uri为自定义,可以为url
     */
    @JavascriptInterface
    fun h5Parameter(uri: String, params: String): String? {
        //获取所有参数
        val parameterMap = HashMap<String, String>()
        // A null or empty params string skips parsing, so the map then holds only userId and time.
        if (!TextUtils.isEmpty(params)) {
            // Pairs split on "&", keys and values on "=". For "a=1&b=2&c", "c" has no "=" and is
            // dropped; for "k=v=w" only the second piece is kept, giving k -> "v".
            val parameter = params.split("&".toRegex()).toTypedArray()
            for (i in parameter.indices) {
                val keyParameter = parameter[i].split("=".toRegex()).toTypedArray()
                if (keyParameter.size > 1) {
                    parameterMap[keyParameter[0]] = keyParameter[1]
                }
            }
        }
        //传递实时请求的参数params
        //添加userid
        //添加time
        //添加sign
        currentTime = System.currentTimeMillis() / 1000
        // Added after the page's own pairs, so a userId or time sent by the page is overwritten
        // and the sign below is always computed over the app's values.
        parameterMap["userId"] = SPUtils.getUserID().toString() //必须
        parameterMap["time"] = currentTime.toString()
        // Only JSONException is caught; on it the stack trace is printed and the method falls
        // through to return null.
        try {
            // With no activity the block is skipped and null is returned; the return inside this
            // inline lambda leaves h5Parameter itself.
            context.activity?.let { it ->
                val accessSign =
                    MD5Util.MD5(
                        MD5Util.MD5("bamen" + Provider.getProperty("ACCESS_ID") + ":" + uri + ":" + currentTime)
                            .toString() + Provider.getProperty("ACCESS_SECRET")
                    )

                // The signature is a nested MD5: first of the fixed prefix, the access id, the uri
                // and the seconds joined by ":", then of that hash with the access secret
                // appended.
                val accessObj = JSONObject()
                accessObj.put("AccessId", Provider.getProperty("ACCESS_ID")) //必须
                // Stored token, or an empty string when none is saved.
                val accessToken = SPUtils.get("token", "") as String
                accessObj.put("AccessToken", accessToken)
                accessObj.put("AccessSign", accessSign)

                accessObj.put("appId", "0")
                accessObj.put("taurusAppId", Provider.getProperty("TAURUS_APP_ID"))
                accessObj.put("userId", SPUtils.getUserID()) //必须
                // Separate from AccessSign: a signature over the whole parameter map, which
                // includes the page's pairs plus userId and time.
                accessObj.put("sign", MD5Util.getSrcSign(parameterMap))

                // Seconds since the epoch, e.g. 1234567890123 ms / 1000 = 1234567890, which gives
                // the ten digits noted.
                accessObj.put("time", currentTime.toString()) //10位

                accessObj.put("platformId", 4) // 平台ID
                accessObj.put("platformSource", "2") // 平台子来源
                accessObj.put("productId", 38) // 产品id
                accessObj.put("terminal", "android") //平台

                accessObj.put(
                    "statisticsNo",
                    CheckVersionUtil.getTjId()
                )
                // Built from a fixed prefix, the version name and the version code joined by
                // underscores, all read through the current activity.
                accessObj.put(
                    "source",
                    "HONGGUO_" + AppVersionUtil.getVersionName(it) + "_" + AppVersionUtil.getVersionCode(
                        it
                    )
                )
                accessObj.put("packageName", AppVersionUtil.getAppProcessName(it)) //包名

                accessObj.put("childUserId", "0")
                accessObj.put("productCode", "yybox") //产品编码
                return accessObj.toString()
            }

        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return null
    }

    @JavascriptInterface
    fun getUserInfo(uri: String): String? {
        // Builds a smaller credential object than h5Parameter: user id, access id, token, the same
        // nested-MD5 AccessSign for the given uri, and a time in seconds taken here rather than
        // from currentTime.
        var accessObj: JSONObject? = null
        val time = System.currentTimeMillis() / 1000
        val systemUserCache = SystemUserCache.systemUserCache
        try {
            accessObj = JSONObject()
            accessObj.put("userId", SPUtils.getUserID()) //必须
            accessObj.put("AccessId", Provider.getProperty("ACCESS_ID")) //必须
            val accessToken = SPUtils.get("token", "") as String
            accessObj.put("AccessToken", accessToken)

            val accessSign =
                MD5Util.MD5(
                    MD5Util.MD5("bamen" + Provider.getProperty("ACCESS_ID") + ":" + uri + ":" + time)
                        .toString() + Provider.getProperty("ACCESS_SECRET")
                )
            accessObj.put("AccessSign", accessSign)
            accessObj.put("time", time.toString())
            return accessObj.toString()
        } catch (e: JSONException) {
            // Returns null only when a JSON put fails.
            e.printStackTrace()
        }

        return null
    }

    /**
     * H5传入appId 跳转应用详情
     */
    @JavascriptInterface
    fun goToDetailActivity(
        appId: Int,
        packageName: String?,
        name: String?,
        downloadUrl: String?
    ) {
        // Only appId is forwarded to the detail route, as a string; the other arguments are not
        // read.
        val bundle = Bundle()
        bundle.putString("appId", appId.toString() + "")
        ARouterUtils.byPathParams(bundle,"/app/BmAppDetailActivity")
    }


    /**
     * The dialog is built on the UI thread with the activity as its context; its one button only
     * dismisses it.
     */
    @JavascriptInterface
    fun showTipsDialog(title: String?, content: String?, btnTxt: String?) {
        context.activity?.runOnUiThread {
        val builder = AlertDialog.Builder(context.activity)
        builder.setTitle(title)
        builder.setMessage(content)
        builder.setPositiveButton(btnTxt) { dialog, which -> dialog.dismiss() }
        builder.create().show()
        }
    }

    /**
     * 添加QQ好友（使用当前渠道的QQ号）
     *
     * @param qqNum QQ号码，为null时不处理
     */
    @JavascriptInterface
    fun addQQFriend(qqNum: String?) {
        // The argument only acts as a switch: when non-null, the number in
        // BmConstants.CURRENT_CHANNEL_QQ is used, not qqNum.
        if (qqNum != null) {
            TecentUtils.addQQFriend(BmConstants.CURRENT_CHANNEL_QQ)
        }
    }

    /**
     * 添加QQ群
     *
     * @param key QQ群后台分配的Key
     */
    @JavascriptInterface
    fun joinQQGroup(key: String?) {
        // Needs both a key and a live activity; otherwise nothing happens.
        if (key != null) {
            context.activity?.let {
                TecentUtils.joinQQGroup(it, key)
            }
        }
    }

    /**
     * 跳转到平台币商城页面
     */
    @JavascriptInterface
    fun goToBmShoppingActivity() {
        // Opens BmWebViewActivity with the mall URL and a fixed title as extras; with no activity,
        // startActivity is never reached.
        val intent = Intent(context.activity, BmWebViewActivity::class.java)
        intent.putExtra("url", BmConstants.BMB_URL)
        intent.putExtra("title", "平台币商城")
        context.activity?.startActivity(intent)
    }

    /**
     * 注:此方法无法传递多个参数
     * 把字符串复制到剪贴板
     * remarkname	需要复制到剪贴板的字符串
     */
    @JavascriptInterface
    fun copyGameName(remarkname: String?) {
        // Null or empty text returns before the clipboard is touched.
        if (TextUtils.isEmpty(remarkname)) {
            return
        }
        val systemService = context.activity?.getSystemService(Context.CLIPBOARD_SERVICE)
        val clipboard = systemService as ClipboardManager
        // The clip gets no label, only the given plain text.
        val clip = ClipData.newPlainText(null, remarkname)
        clipboard.setPrimaryClip(clip)
    }

    /**
     * 注:此方法无法传递多个参数
     * 从栈顶开始弹出currentPage个webview页面,如果栈size等于currentPage,则关闭activity
     * currentPage	后退次数
     */
    @JavascriptInterface
    fun goBackCount(currentPage: Int) {
        // Pops stacked webviews from the top of webViewParentContainer. Example: 3 children,
        // currentPage 2 removes the top two; 2 children, currentPage 2 removes one and then
        // finishes the activity on the last pass; currentPage 5 with 3 children finishes at once.
        // A currentPage of 0 or below, or an empty container with currentPage 0, changes nothing.
        context.activity?.runOnUiThread {
            val size =context.webViewParentContainer?.childCount?:0
            if (size >= currentPage&&size>0){
                for (i in 0 until currentPage) {
                    if (i==currentPage-1&&size==currentPage){
                        context.activity?.finish()
                    }else{
                        // Read again on every pass because removeView below shrinks the container
                        // each time.
                        val currentSize =context.webViewParentContainer?.childCount?:0
                        val view=context. webViewList[context.webViewList.size- BmConstants.COMMON_ONE]
                        // The top entry of webViewList is handed to WebInteractUtils.loadUrl with
                        // "appWebViewDestroy" before it leaves the stack.
                        WebInteractUtils.loadUrl(view,"appWebViewDestroy")
                        // The last remaining entry of webViewList is never removed, even though
                        // its view may leave the container.
                        if (context.webViewList.size> BmConstants.COMMON_ONE) {
                            context.webViewList.removeAt(context.webViewList.size- BmConstants.COMMON_ONE)
                        }
                        val childView=context. webViewParentContainer?.getChildAt(currentSize- 1)
                        // The slide-out animation is started and the view is removed straight
                        // after; fillAfter keeps the animation's end state.
                        val anim = AnimationUtils.loadAnimation(context.activity, R.anim.translate_out_back)
                        anim?.fillAfter = true
                        childView?.startAnimation(anim)
                        context.webViewParentContainer?.removeView(childView)
                    }

                }


            }else if (currentPage>size){
                context.activity?.finish()
            }
        }

    }

    /**
     * 跳转到返利页面
     */
    @JavascriptInterface
    fun goToRebateActivity() {
        ARouterUtils.byPath("/app/RebateActivity")
    }

    /**
     * 显示顶部
     */
    @JavascriptInterface
    fun showHead() {
        context.activity?.runOnUiThread {
            // Uses bmActionBar when the context has one, otherwise the action bar from
            // multiViewBinding.
            if (context.bmActionBar==null){
                context.multiViewBinding?.actionbar?.visibility = View.VISIBLE
            }else{
                context.bmActionBar?.visibility = View.VISIBLE
            }

        }

    }

    /**
     * 隐藏顶部
     */
    @JavascriptInterface
    fun hideHead() {
        context.activity?.runOnUiThread {
            if (context.bmActionBar==null){
                context.multiViewBinding?.actionbar?.visibility = View.GONE
            }else{
                context.bmActionBar?.visibility = View.GONE
            }
        }
    }

    /**
     * 显示toast
     */
    @JavascriptInterface
    fun showToast(msg: String?) {
        // Posts no UI-thread hop; the toast helper is given the activity, which may be null.
        BMToast.show(context.activity, msg)
    }

    /**
     * 判断H5页面是否有缓存
     */
    @JavascriptInterface
    fun persisted(): Boolean {
        return context.persisted
    }

    /**
     * 监听back键控制backImage是否生效
     *
     * backShowOrHideImage	是否显示回退按钮
     * backPhysic 未使用
     * backImage 控制ActionBar的back含义
     */
    @JavascriptInterface
    fun onKeyDown(backShowOrHideImage: Boolean, backPhysic: Boolean, backImage: Boolean) {
        // backPhysic is accepted but not stored. The two flags are saved first so showBackHideShow
        // reads the new value; this call is not posted to the UI thread.
        context.isBackImage = (backImage)
        context.isBackHideShow = backShowOrHideImage
        context.showBackHideShow(context.isBackHideShow)
    }

    /**
     * 控制activity是否关闭
     */
    @JavascriptInterface
    fun finishWebView(cutClosePage: Boolean) {
        // Only stores the flag; this method does not close anything.
        context.isFinishWebView = cutClosePage
    }

    /**
     * 关闭当前activity
     */
    @JavascriptInterface
    fun closeBmWebViewActivity() {
        context.finishWebView()
    }

    /**
     * 设置右侧主标题  需传 String  null 不至为"" 隐藏标题
     */
    @JavascriptInterface
    fun setActionBarRightTitle(rightTitle: String?) {
        context.activity?.runOnUiThread {
            // A non-empty title replaces the right button; null or empty clears the title text,
            // and the button's visibility is left as it was.
            if (!TextUtils.isEmpty(rightTitle)) {
                context.bmActionBar?.setRightTitle(rightTitle)
                context.bmActionBar?.rightBtn?.visibility = View.GONE
            } else {
                context.bmActionBar?.setRightTitle("")
            }
        }
    }

    /**
     * 设置右侧主标题  需传 String  null 不至为"" 隐藏标题
     * title: 标题
     * url: 点击右侧标题对应的地址
     */
    @JavascriptInterface
    fun setActionBarRightTitleAndUrl(title: String?, url: String) {
        context.activity?.runOnUiThread {
            // rightUrl is stored only with a non-empty title, so clearing the title keeps whatever
            // URL was set before.
            if (!TextUtils.isEmpty(title)) {
                context.bmActionBar?.setRightTitle(title)
                context.rightUrl=url
                context.bmActionBar?.rightBtn?.visibility = View.GONE
            } else {
                context.bmActionBar?.setRightTitle("")
            }
        }
    }

    /**
     * 设置中间标题
     */
    @JavascriptInterface
    fun setActionBarMiddleTitle(title: String?) {
        context.activity?.runOnUiThread {
            // Middle title is always drawn in the black_000000 color resource.
            context.bmActionBar?.setMiddleTitle(title, R.color.black_000000)
        }
    }

    /**
     * 返回noticeId
     */
    @JavascriptInterface
    fun getNoticeId(): Int {
        return context.noticeId
    }

    /**
     * 关闭当前页面
     */
    @JavascriptInterface
    fun giveUp() {
        context.finishWebView()
    }

    /**
     * 跳转到三级页面
     */
    @JavascriptInterface
    fun goThreeLevelClassificationActivity(
        title: String?,
        code: String?,
        selectSelling: String?
    ) {
        // All three values go into the bundle as given, nulls included.
        val bundle = Bundle()
        bundle.putString("title", title)
        bundle.putString("code", code)
        bundle.putString("selectSelling", selectSelling)

        ARouterUtils.byPathParams(bundle,"/app/ThreeLevelClassificationActivity")
    }


    @JavascriptInterface
    fun setH5SpData(key: String?, value: String?) {
        // An empty or null key is ignored on write, while the read and remove methods below pass
        // the key through unchecked.
        if (TextUtils.isEmpty(key)) {
            return
        }
        DataPreferencesUtils.putString(key, value)
    }

    @JavascriptInterface
    fun getH5SpData(key: String?): String? {
        return DataPreferencesUtils.getString(key)
    }

    @JavascriptInterface
    fun byKeyRemoveH5SpData(key: String?) {
        DataPreferencesUtils.removeKey(key)
    }

    @JavascriptInterface
    fun getContactInformation(): String? {
        // Returns null when no SystemUserCache instance exists.
        val systemUserCache = SystemUserCache.systemUserCache
        return systemUserCache?.contactInformation
    }

    @JavascriptInterface
    fun setContactInformation(info: String?) {
        SystemUserCache.putContactInformation(info)
    }

    @JavascriptInterface
    fun openExternalViewer(url: String?) {
        // With no activity, the call does nothing.
        if (context.activity != null) {
            val intent = Intent()
            intent.action = "android.intent.action.VIEW"
            intent.data = Uri.parse(url)
            // A null resolveActivity means no app can handle the VIEW intent, so a toast is shown
            // instead; otherwise the user picks a handler from a chooser.
            if (intent.resolveActivity(context.activity!!.packageManager) != null) {
                // 获取返回intent信息的组件名
                val componentName = intent.resolveActivity(context.activity!!.packageManager)
                Log.d("Better.Tan", "className = " + componentName.className)
                context.activity!!.startActivity(Intent.createChooser(intent, "请选择浏览器"))
            } else {
                BMToast.show(context.activity, "链接错误或无浏览器")
            }
        }
    }

    @JavascriptInterface
    fun setOrientation(isFullScreen: Boolean) {
        // true lets the sensor rotate the screen, false locks portrait; set directly on the
        // calling thread.
        if (isFullScreen) {

            context.activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR

        } else {
            context.activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        }
    }
    /**
     * 下拉刷新
     */
    @JavascriptInterface
    fun setEnableRefresh(enableRefresh: Boolean) {
        // Turns pull-to-refresh on or off in refreshLayout; finishRefresh below ends a refresh
        // with the given success flag.
        context.activity?.runOnUiThread { context.refreshLayout?.setEnableRefresh(enableRefresh) }
    }
    /**
     * 结束刷新
     */
    @JavascriptInterface
    fun finishRefresh(success: Boolean) {
        context.activity?.runOnUiThread { context.refreshLayout?.finishRefresh(success) }
    }
    /**
     * 显示loading
     */
    @JavascriptInterface
    fun showLoading() {
      // The loadService calls switch the page between the loading, timeout and error callback
      // views; showSuccess in closeLoading returns to the normal content.
      context.activity?.runOnUiThread { context.loadService?.showCallback(LoadingCallback::class.java) }

    }
    /**
     * 隐藏loading
     */
    @JavascriptInterface
    fun closeLoading() {
      context.activity?.runOnUiThread { context.loadService?.showSuccess() }
    }
    /**
     * 弱网超时点击显示
     */
    @JavascriptInterface
    fun showTimeout() {
        context.activity?.runOnUiThread { context.loadService?.showCallback(TimeoutCallback::class.java) }
    }
    /**
     * 失败点击显示
     */
    @JavascriptInterface
    fun showError() {
        context.activity?.runOnUiThread { context.loadService?.showCallback(ErrorCallback::class.java) }
    }
    /**
     * 添加二级webview
     */
    @JavascriptInterface
    fun isAddWebView(url: String?) {
        // Empty URLs are dropped before posting; the let inside narrows the nullable String for
        // addWeb.
        if (!TextUtils.isEmpty(url)){
            context.activity?.runOnUiThread {
                url?.let {
                    context.addWeb(it)
                }
            }
        }

    }

    /**
     * 关闭当前窗口
     */
    @JavascriptInterface
    fun closeCurrentWindow() {
        // Closing is done by the context's closeWindow on the UI thread.
        context.activity?.runOnUiThread {
                context.closeWindow()
        }
    }

    companion object {
        val UPDATE_AUTHENTICATION_CODE =1006
    }
}
