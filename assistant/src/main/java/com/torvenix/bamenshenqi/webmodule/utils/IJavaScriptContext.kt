/*
 * Declares what a web page host must expose to script-bridge code: the hosting Activity, action
 * bar, the list of WebViews and their parent container, loading and refresh views, and page flags.
 * Implementations own these views. Callers use the methods to close windows, open more web views,
 * share, and show or dismiss a progress dialog.
 */
package com.torvenix.bamenshenqi.webmodule.utils

import android.app.Activity
import android.view.ViewGroup

import com.torvenix.bamenshenqi.webmodule.bean.ActivityShareInfo
import com.torvenix.bamenshenqi.webmodule.databinding.WebviewMultWindowBinding
import com.kingja.loadsir.core.LoadService
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.tencent.smtt.sdk.WebView
import com.drasalia.basecommonlib.view.actionbar.BamenActionBar

interface IJavaScriptContext {

    var activity: Activity?
    var activityShareInfo: ActivityShareInfo?
    var rightUrl: String?//标题栏右侧点击后跳转的url
    var isBackHideShow: Boolean//是否隐藏返回键
    var isBackImage: Boolean//返回键是否改变图标白色的
    var isFinishWebView: Boolean//是不是关闭webview
    val bmActionBar: BamenActionBar?
    val webViewList: MutableList<WebView>
    /**
     * The binding is nullable while webViewList is not, so implementations must always supply a
     * list, even without a multi-window binding.
     */
    val multiViewBinding: WebviewMultWindowBinding?
    var loadService: LoadService<*>?
    val webViewParentContainer: ViewGroup?
    var refreshLayout: SmartRefreshLayout?
    var loadUrl: String?
    var persisted: Boolean
    var type: String? //页面来源
    var noticeId: Int //消息中心进入web 传的id

    fun finishWebView()

    fun webViewSettings(mWeb: WebView)

    fun closeWindow()

    fun addWeb(url: String)

    fun shareReport(type: String)

    fun showBackHideShow(isBackHideShow: Boolean)

    fun showProgressDialogByJavaScript(message: String)

    fun dismissProgressDialogByJavaScript()
}
