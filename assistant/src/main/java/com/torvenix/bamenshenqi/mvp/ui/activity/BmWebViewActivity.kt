/*
 * Runs a single-activity web container that opens a start page, lets pages stack further web views
 * on top of it, and shares or reports pages on request. initView picks the start URL from the
 * intent: a deep link's activityId or the H5 extras go through WebViewVM and load when its
 * LiveData answers, and the other paths load directly. Every web view gets the same settings,
 * clients and "obj" JavaScript bridge from webViewSettings. webList and the children of
 * contentPanel form a stack that addWeb pushes and closeWindow pops. Lifecycle hooks send show and
 * hide events to the top page, and file-chooser callbacks stay parked in fields until
 * onActivityResult answers them.
 */
package com.torvenix.bamenshenqi.mvp.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Toast

import androidx.core.content.FileProvider

import com.drasalia.basecommonlib.utils.ObjectUtils
import com.torvenix.bamenshenqi.download.utils.BmNetWorkUtils
import com.torvenix.bamenshenqi.webmodule.BR
import com.torvenix.bamenshenqi.webmodule.R
import com.torvenix.bamenshenqi.webmodule.bean.ActivityShareInfo
import com.torvenix.bamenshenqi.webmodule.databinding.ActivityBmWebviewBinding
import com.torvenix.bamenshenqi.webmodule.databinding.WebviewMultWindowBinding
import com.torvenix.bamenshenqi.webmodule.utils.IJavaScriptContext
import com.torvenix.bamenshenqi.webmodule.utils.JavaScriptCallback
import com.torvenix.bamenshenqi.webmodule.utils.WebInteractUtils
import com.torvenix.bamenshenqi.webmodule.vm.WebViewVM
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension
import com.tencent.smtt.export.external.interfaces.ConsoleMessage
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.sdk.CookieManager
import com.tencent.smtt.sdk.DownloadListener
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import com.drasalia.basecommonlib.base.activity.BmBaseActivity
import com.drasalia.basecommonlib.base.DataBindingConfig
import com.drasalia.basecommonlib.callback.ErrorCallback
import com.drasalia.basecommonlib.callback.LoadingCallback
import com.drasalia.basecommonlib.callback.TimeoutCallback
import com.drasalia.basecommonlib.constant.BmConstants
import com.drasalia.basecommonlib.download.utils.ACache
import com.drasalia.basecommonlib.download.utils.SystemUserCache
import com.drasalia.basecommonlib.utils.AppUtils
import com.drasalia.basecommonlib.utils.PageJumpUtil
import com.drasalia.basecommonlib.utils.PublicParamsUtils
import com.drasalia.basecommonlib.utils.TDBuilder
import com.drasalia.basecommonlib.view.actionbar.BamenActionBar

import java.io.File
import java.util.ArrayList

/**
 * Implements IJavaScriptContext, so the "obj" bridge reads and writes many of the overridden
 * fields below, such as the back flags, share info and rightUrl.
 */
class BmWebViewActivity : BmBaseActivity<ActivityBmWebviewBinding>(), OnRefreshListener, IJavaScriptContext {
    /**
     * 自定义标题
     */
    var actionbar: BamenActionBar? = null

    /**
     * 网页地址
     */
    override var loadUrl: String? = null

    /**
     * Fallback target of the right title button when its text matches none of the known guide
     * labels.
     */
    override var rightUrl: String? = null

    /**
     * Points at the refresh layout of the top layer; addWeb repoints it to each newly inflated
     * window.
     */
    override var refreshLayout: SmartRefreshLayout? = null
    /**
     * Like refreshLayout, this tracks the top web view, so onRefresh always signals the most
     * recently added page.
     */
    var webView: WebView? = null

    /**
     * Single-Uri chooser callback; onActivityResult answers it in preference to uploadFileNew and
     * then clears both.
     */
    var uploadFile: ValueCallback<Uri>? = null
    /**
     * Array chooser callback stored by Client.onShowFileChooser; it stays set until a result, a
     * cancel or getOpenFile releases it.
     */
    var uploadFileNew: ValueCallback<Array<Uri>>? = null

    /**
     * 是否加载异常
     */
    private var loadError = false
    /**
     * Once onReceivedError sets this, nothing here resets it, so later back presses with history
     * finish the activity instead of going back.
     */
    var loadErrorClose = false

    /**
     * File whose content is returned for request code 101; it must exist and be non-empty or no
     * Uri is delivered.
     */
    var newFile: File? = null
    private val IMAGE_NAME = "image.jpg"

    /**
     * Holds the intent's "type" extra; only "vow" and "kefu" map to fixed URLs.
     */
    override var type: String? = null

    private var code: String? = null
    private var activityId: String? = null
    private var activityCode: String? = null
    /**
     * Taken from the "id" extra; it becomes -1 when the extra is missing or the intent has no
     * extras.
     */
    override var noticeId = 0

    private var webViewVM: WebViewVM? = null

    /**
     * 优化返回相关配置
     */
    var isAddWeb = true
    /**
     * When true, back presses close the whole activity rather than popping a layer or going back
     * in history.
     */
    override var isFinishWebView = false
    /**
     * When true, back presses do nothing unless isFinishWebView is also true.
     */
    override var isBackImage = false
    /**
     * Set true on every back press and close, and false on every intercepted navigation.
     */
    override var persisted = false
    /**
     * Tracks whether the back button was hidden so the next navigation can show it again.
     */
    override var isBackHideShow = false

    // 浏览历史
    var webList: MutableList<WebView> = ArrayList()

    /**
     * Replaced on every onLoadOnClick call, so it always refers to the registration of the latest
     * layer.
     */
    override var loadService: LoadService<*>? = null

    // 活动配置信息
    override var activityShareInfo: ActivityShareInfo? = null

    //是否是H5链接跳转
    private var isH5 = false
    /**
     * 4 keeps the H5 URL exactly as returned; any other value, including the default -1, passes it
     * through PageJumpUtil.setParameterSplicing.
     */
    private var jumpType = 0

    /**
     * Set to this in initView; shareReport reads the public parameters through it.
     */
    override var activity: Activity? = null
    /**
     * Holds the last slide animation started, so onDestroy can cancel it.
     */
    var animation: Animation? = null


    override fun getLayoutId(): Int? {
        return R.layout.activity_bm_webview
    }


    override fun initViewModel() {
        // Must run before getDataBindingConfig, which hands webViewVM to the binding; otherwise
        // the binding gets null.
        webViewVM = getActivityViewModel(WebViewVM::class.java)
    }


    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(getLayoutId(), webViewVM).apply {
            addBindingParam(BR.webViewVM, webViewVM)
        }
    }


    /**
     * Left empty because initView decides what to load and starts the request.
     */
    override fun loadData() {}

    override fun getClassName(): String {
        return "Web容器"
    }

    override fun initView() {
        activity = this
        actionbar = findViewById(R.id.actionbar)
        refreshLayout = findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        webView = findViewById(R.id.tbs_webview)
        refreshLayout?.setOnRefreshListener(this)
        refreshLayout?.setEnableLoadMore(false)

        // Deep-link path: the view model answers getActivity with the activity content, and its
        // link becomes loadUrl and is loaded into the base web view.
        webViewVM?.activityContentInfo?.observe(this) {
            loadUrl = it.linkUrl
            binding?.webView?.tbsWebview?.loadUrl(it.linkUrl)
        }

        // H5 path: a failed request leaves the page unloaded, and a null url sets loadUrl to null
        // before loading.
        webViewVM?.h5UrlInfo?.observe(this) {
            if (!it.isRequestSuccess()) {
                return@observe
            }
            // For example, with jumpType 4 the returned URL is loaded verbatim; with -1 it first
            // goes through PageJumpUtil.setParameterSplicing.
            loadUrl = it.url?.let {
                if (jumpType == 4) {
                    it
                } else {
                    PageJumpUtil.setParameterSplicing(this, it)
                }

            }
            binding?.webView?.tbsWebview?.loadUrl(loadUrl)
        }

        val brandIntent = intent
        val data = brandIntent.data
        // These settings are applied to the binding's base web view here and again through
        // webViewSettings on the view found by id.
        val settings = binding?.webView?.tbsWebview?.settings
        val cookieManager: CookieManager = CookieManager.getInstance()
        // Lollipop and later need third-party cookies enabled per view; older versions only have
        // the global switch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.setAcceptThirdPartyCookies(binding?.webView?.tbsWebview, true)
        } else {
            cookieManager.setAcceptCookie(true)
        }
        settings?.let { settings ->
            settings.javaScriptEnabled = true
            // 不使用缓存
            settings.cacheMode = WebSettings.LOAD_NO_CACHE
            settings.javaScriptCanOpenWindowsAutomatically = true
            settings.layoutAlgorithm =
                    com.tencent.smtt.sdk.WebSettings.LayoutAlgorithm.NARROW_COLUMNS
            /**
             * 是否使用 WebView 提供的宽视图（双击缩放）
             */
            settings.useWideViewPort = true
            /**
             * 是否将 WebView 缩放值适合 WebView 视图
             */
            settings.loadWithOverviewMode = true
            /**
             * 是否支持缩放
             */
            settings.setSupportZoom(false)

            /**
             * 是否支持 Flash 插件
             */
            settings.pluginState = WebSettings.PluginState.ON

            /**
             * 启用 DOM 存储
             */
            settings.domStorageEnabled = true
        }

        webView?.let {
            webViewSettings(it)
        }
        // The scroll bars are hidden on the extension only when tbsWebview exposes one.
        binding?.let { binding1 ->
            if (ObjectUtils.isNotEmpty(binding1.webView.tbsWebview.x5WebViewExtension)) {
                val x5WebViewExtension: IX5WebViewExtension? = binding1.webView.tbsWebview.x5WebViewExtension
                x5WebViewExtension?.setVerticalScrollBarEnabled(false) // 设置为false就不会有滚动条了
                val x5WebViewExtension1: IX5WebViewExtension? = binding1.webView.tbsWebview.x5WebViewExtension
                x5WebViewExtension1?.setHorizontalScrollBarEnabled(false)
            }
            // Wires back and right-button handling for the base layer; addWeb does the same for
            // each new layer's bar.
            setActionBar(actionbar)
            // A deep link with data takes priority, and then every extra below is ignored.
            if (data != null) {
                activityId = data.getQueryParameter("activityId")

                // The activityId must be numeric, because toInt throws on anything else; without
                // the parameter nothing loads.
                activityId?.let { activityId ->
                    webViewVM?.getActivity(activityId.toInt())
                }

            } else {
                val bundle = intent.extras
                loadUrl = bundle?.getString("url")
                activityCode = bundle?.getString("activityCode")  //活动编码
                // The safe call plus the elvis operator gives -1 both for a missing key and for a
                // missing bundle.
                noticeId = bundle?.getInt("id", -1) ?: -1
                val userId_url = bundle?.getString("userId_url")
                // A non-empty userId_url selects the H5 path, which loads only once h5UrlInfo
                // arrives.
                if (!TextUtils.isEmpty(userId_url)) {
                    window.setFlags(
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                    )
                    isH5 = true
                    // getLong yields 0 for a missing key; with no bundle at all, out_id and
                    // username become the literal text "null" through toString.
                    val out_id = bundle?.getLong("out_id")
                    val username = bundle?.getString("username")
                    jumpType = bundle?.getInt("jumpType", -1) ?: -1
                    webViewVM?.getH5Url(userId_url.toString(), out_id.toString(), username.toString(), this@BmWebViewActivity)
                } else {
                    isH5 = false
                    type = intent.getStringExtra("type")
                    // A type other than "vow" or "kefu" leaves loadUrl as the "url" extra that was
                    // read above.
                    if (!TextUtils.isEmpty(type)) {
                        when (type) {
                            "vow" -> loadUrl = BmConstants.VOW_ETIQUWTTE
                            "kefu" -> loadUrl = BmConstants.CUSTOMER_SERVICE //客服
                        }
                    } else {
                        // With no type, a missing or empty "url" extra falls back to
                        // BmConstants.ETIQUWTTE.
                        loadUrl = bundle?.getString("url")
                        if (TextUtils.isEmpty(loadUrl)) {
                            loadUrl = BmConstants.ETIQUWTTE // 礼仪规范
                        }
                    }
                    binding1.webView.tbsWebview.loadUrl(loadUrl)
                }
            }
        }
        // The base web view becomes the bottom of the webList stack.
        webView?.let { view ->
            webList.add(view)
            /**
             * 当前在哪个页面
             */
            WebInteractUtils.loadUrl(view, "appWebViewShow")
            // Registers the retry page with whatever loadUrl holds at this moment.
            onLoadOnClick(view, loadUrl)
        }

    }

    /**
     * Wraps refreshLayout in a LoadSir service; tapping a failure page shows the loading page and
     * reloads the given url.
     */
    private fun onLoadOnClick(webView: WebView, url: String?) {
        loadService = LoadSir.getDefault().register(refreshLayout) {
            loadService?.showCallback(LoadingCallback::class.java)
            webView.loadUrl(url)
        }
        // Starts in the success state so the web content is visible; onPageFinished switches to a
        // failure page after an error.
        loadService?.showSuccess()
    }

    /**
     * 关闭当前WEBVIEW
     */
    override fun finishWebView() {
        finish()
    }

    /**
     * 获取历史记录
     */
    override val webViewList: MutableList<WebView>
        get() = webList

    /**
     * 显示加载框
     */
    override fun showProgressDialogByJavaScript(str: String) {
        showProgressDialog(str)
    }

    /**
     * 隐藏加载框
     */
    override fun dismissProgressDialogByJavaScript() {
        dismissProgressDialog()
    }

    /**
     * WebView配置
     */
    override fun webViewSettings(webView: WebView) {
        // Same cookie policy as initView, so pages stacked by addWeb also accept third-party
        // cookies.
        val cookieManager: CookieManager = CookieManager.getInstance()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.setAcceptThirdPartyCookies(webView, true)
        } else {
            cookieManager.setAcceptCookie(true)
        }

        val settings = webView.settings
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        settings.pluginState = WebSettings.PluginState.ON
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 允许混合内容
            settings.mixedContentMode = 0
        }
        settings.javaScriptEnabled = true

        //缓存
        settings.domStorageEnabled = true
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        webView.settings.setSupportZoom(false)
        // The client keeps a reference to this activity so it can park file-chooser callbacks and
        // open the album.
        webView.setWebChromeClient(Client(this))

        // An inner class so it can read and reset the activity's back flags and loadError.
        webView.setWebViewClient(MyWebViewClient())

        // Hands every download URL to the system as a VIEW intent instead of downloading it
        // in-app.
        webView.setDownloadListener(WebViewDownLoadListener(this))

        webView.isHorizontalScrollBarEnabled = false //水平不显示
        webView.isVerticalScrollBarEnabled = false //垂直不显示

        // 注入 JS 接口，名称为 obj
        webView.addJavascriptInterface(JavaScriptCallback(this), "obj")
    }

    /**
     * 分享上报
     */
    override fun shareReport(type: String) {
        // Copies the shared public parameters into a mutable map and adds the share type before
        // reporting.
        val jMapRequest = PublicParamsUtils.getPublicParamsString(activity).toMutableMap()
        jMapRequest["type"] = type
        webViewVM?.shareReport(jMapRequest)
    }

    /**
     * Returns whichever action bar is current, which after addWeb is the top layer's.
     */
    override val bmActionBar get() = actionbar

    override val webViewParentContainer get() = binding?.contentPanel

    override val multiViewBinding: WebviewMultWindowBinding?
        get() = binding?.webView

    /**
     * Opens the share panel for one web link with a thumbnail, offering the four targets listed
     * below.
     */
    private fun shareActivityView(
        title: String,
        content: String,
        activityUrl: String,
        activityUrlLogo: String
    ) {

        val strings = arrayOf(
            SHARE_MEDIA.QQ,
            SHARE_MEDIA.QZONE,
            SHARE_MEDIA.WEIXIN,
            SHARE_MEDIA.WEIXIN_CIRCLE
        )

        val mShareListener: UMShareListener = object : UMShareListener {
            override fun onStart(share_media: SHARE_MEDIA) {

            }

            // Shows a toast and logs an event, and reports the share only when loadUrl is
            // non-empty, with type set to the target's enum name.
            override fun onResult(share_media: SHARE_MEDIA) {
                Toast.makeText(this@BmWebViewActivity, "分享成功", Toast.LENGTH_SHORT).show()
                TDBuilder.onEvent(this@BmWebViewActivity, "活动页面-分享成功", share_media.name)

                if (!TextUtils.isEmpty(loadUrl)) {
                    val jMapRequest = PublicParamsUtils.getPublicParamsString(this@BmWebViewActivity).toMutableMap()
                    jMapRequest["type"] = share_media.name
                    webViewVM?.shareReport(jMapRequest)
                }

            }

            // Each branch only explains a failure caused by the target app not being installed;
            // other share errors pass silently.
            override fun onError(share_media: SHARE_MEDIA, throwable: Throwable) {
                if (SHARE_MEDIA.WEIXIN == share_media) {
                    if (!UMShareAPI.get(this@BmWebViewActivity).isInstall(
                            this@BmWebViewActivity,
                            SHARE_MEDIA.WEIXIN
                        )
                    ) {
                        Toast.makeText(this@BmWebViewActivity, "未安装微信", Toast.LENGTH_SHORT).show()
                    }
                } else if (SHARE_MEDIA.QQ == share_media) {
                    if (!UMShareAPI.get(this@BmWebViewActivity).isInstall(
                            this@BmWebViewActivity,
                            SHARE_MEDIA.QQ
                        )
                    ) {
                        Toast.makeText(this@BmWebViewActivity, "未安装QQ", Toast.LENGTH_SHORT).show()
                    }
                } else if (SHARE_MEDIA.QZONE == share_media) {
                    if (!UMShareAPI.get(this@BmWebViewActivity).isInstall(
                            this@BmWebViewActivity,
                            SHARE_MEDIA.QZONE
                        )
                    ) {
                        Toast.makeText(this@BmWebViewActivity, "未安装QQ", Toast.LENGTH_SHORT).show()
                    }
                } else if (SHARE_MEDIA.WEIXIN_CIRCLE == share_media) {
                    if (!UMShareAPI.get(this@BmWebViewActivity).isInstall(
                            this@BmWebViewActivity,
                            SHARE_MEDIA.WEIXIN_CIRCLE
                        )
                    ) {
                        Toast.makeText(this@BmWebViewActivity, "未安装微信", Toast.LENGTH_SHORT).show()
                    }
                }
            }

            // A cancel logs an event but sends no report.
            override fun onCancel(share_media: SHARE_MEDIA) {
                Toast.makeText(this@BmWebViewActivity, "分享取消了", Toast.LENGTH_SHORT).show()

                TDBuilder.onEvent(this@BmWebViewActivity, "活动页面-分享取消", share_media.name)
            }
        }

        // The page link is the shared web object; title, description and thumbnail URL come from
        // activityShareInfo.
        val umWeb = UMWeb(activityUrl)
        umWeb.title = title
        umWeb.setThumb(UMImage(this, activityUrlLogo))
        umWeb.description = content
        ShareAction(this).setDisplayList(*strings).setCallback(mShareListener).withMedia(umWeb)
            .open()
    }


    /**
     * Decision order: with isBackImage set, back only finishes when isFinishWebView is also set;
     * otherwise isFinishWebView finishes and anything else pops through closeWindow.
     */
    override fun onBackPressed() {
        persisted = true
        if (isBackImage) {
            if (isFinishWebView) {
                finish()
            }
        } else {
            if (isFinishWebView) { // 直接关闭当前页面
                finish()

            } else {
                closeWindow()
            }
        }

    }

    /**
     * Pops the top layer. For example, with three layers it tells webList[2] it is destroyed,
     * removes it, tells webList[1] it is shown, and slides out the last child of contentPanel.
     */
    override fun closeWindow() {
        val childCount = binding?.contentPanel?.childCount ?: 0
        // The destroy event goes to the top page even when it is the only one left.
        WebInteractUtils.loadUrl(
            webList[webList.size - BmConstants.COMMON_ONE],
            "appWebViewDestroy"
        )

        // The base web view is never removed from webList, so the stack keeps at least one entry.
        if (webList.size > BmConstants.COMMON_ONE) {
            webList.removeAt(webList.size - BmConstants.COMMON_ONE)
        }
        if (childCount > 1) {
            WebInteractUtils.loadUrl(
                webList[webList.size - BmConstants.COMMON_ONE],
                "appWebViewShow"
            )

            // Failures in animating or removing the view are caught and ignored, so the back press
            // still completes.
            try {
                val newcanvas =
                    binding?.contentPanel?.getChildAt(childCount - BmConstants.COMMON_ONE)
                // fillAfter keeps the view at the end position of the animation.
                animation = AnimationUtils.loadAnimation(this, R.anim.translate_out_back)
                animation?.fillAfter = true
                newcanvas?.startAnimation(animation)
                binding?.contentPanel?.removeView(newcanvas)
                persisted = true
            } catch (e: Throwable) {
            }


        } else {
            // Single layer: go back in the base view's history if it has any, unless a load error
            // was seen, and finish otherwise.
            persisted = true
            if (binding?.webView?.tbsWebview?.canGoBack() == true) {
                if (loadError || loadErrorClose) {
                    finish()
                    return
                }
                binding?.webView?.tbsWebview?.goBack()
                return
            }
            finish()
        }
    }

    /**
     * 回调通知
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The share library gets every result first, so share callbacks fire whatever request code
        // arrived.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
        var result: Uri? = null
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 101) {
                // Request 101 answers with newFile; from API 24 a FileProvider content Uri under
                // packageName + ".fileProvider" replaces the file Uri.
                if (newFile != null && newFile!!.length() > 0) {
                    result = Uri.fromFile(newFile)
                    if (Build.VERSION.SDK_INT >= 24) {
                        result = newFile?.let {
                            FileProvider.getUriForFile(
                                this,
                                packageName + ".fileProvider",
                                it
                            )
                        }
                    }
                    // Only one callback receives the Uri, the single-Uri one taking priority; both
                    // are then cleared.
                    if (result != null) {
                        if (uploadFile != null) {
                            uploadFile?.onReceiveValue(result)
                            uploadFile = null
                        } else {
                            uploadFileNew?.onReceiveValue(arrayOf(result))
                        }
                    }
                    uploadFileNew = null
                    uploadFile = null
                }
            }
            // Request 102 is the album picker started by getAblum; the legacy callback gets the
            // raw data Uri, and the array callback gets FileChooserParams.parseResult.
            if (requestCode == 102) {
                if (uploadFile != null) {
                    uploadFile?.onReceiveValue(data?.data)
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    uploadFileNew?.onReceiveValue(
                        WebChromeClient.FileChooserParams.parseResult(
                            resultCode,
                            data
                        )
                    )
                }
                uploadFileNew = null
                uploadFile = null
            }

            // A successful return from the authentication screen marks the user as verified both
            // in ACache and in SystemUserCache.
            if (requestCode == JavaScriptCallback.UPDATE_AUTHENTICATION_CODE) {
                ACache.get(this).put("isAuthentication", "1")
                SystemUserCache.putRealNameAuthentication(1)
            }
        } else {
            // Any non-OK result releases the pending chooser with null, so the page is not left
            // waiting.
            if (uploadFile != null) {
                uploadFile?.onReceiveValue(null)
            } else {
                uploadFileNew?.onReceiveValue(null)
            }
            uploadFileNew = null
            uploadFile = null
        }
    }

    private fun getOpenFile(acceptType: String, capture: Boolean) {
        if (!TextUtils.isEmpty(acceptType)) {   //相册
            if (acceptType == "image/*") {
                getAblum()
                return
            }
        }
        uploadFileNew?.onReceiveValue(null)
        uploadFileNew = null
    }

    private fun getAblum() {
        // ACTION_GET_CONTENT with CATEGORY_OPENABLE limits the picker to images whose content can
        // be opened as a stream.
        val i = Intent(Intent.ACTION_GET_CONTENT)
        i.addCategory(Intent.CATEGORY_OPENABLE)
        i.type = "image/*"
        startActivityForResult(Intent.createChooser(i, "File Chooser"), 102)
    }

    /**
     * Chrome client that grants location prompts and routes file choosers back to the activity.
     */
    class Client(val activity: BmWebViewActivity) : WebChromeClient() {

        /**
         * 获取 console log
         *
         * @param consoleMessage
         * @return
         */
        override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
            return super.onConsoleMessage(consoleMessage)
        }

        /**
         * Every origin is granted location without asking the user.
         */
        override fun onGeolocationPermissionsShowPrompt(
            origin: String,
            callback: GeolocationPermissionsCallback
        ) {
            callback.invoke(origin, true, false)  //第二个参数是是否同意定位权限，第三个是是否希望内核记住
            super.onGeolocationPermissionsShowPrompt(origin, callback)
        }

        override fun onShowFileChooser(
            webView: WebView,
            valueCallback: ValueCallback<Array<Uri>>,
            fileChooserParams: WebChromeClient.FileChooserParams
        ): Boolean {
            // Stored before the type check so onActivityResult or getOpenFile can answer it later.
            activity.uploadFileNew = valueCallback
            val types = fileChooserParams.acceptTypes

            // Only the first accept type is considered; with none, no chooser is opened.
            if (types.size != 0) {
                activity.getOpenFile(types[0], fileChooserParams.isCaptureEnabled)
            }
            // Returning true tells the web view the app has taken over the chooser.
            return true
        }

    }

    class WebViewDownLoadListener(context: Context) : DownloadListener {
        var context: Context? = context

        override fun onDownloadStart(
            url: String,
            userAgent: String,
            contentDisposition: String,
            mimetype: String,
            contentLength: Long
        ) {
            // Started from the activity context, so the VIEW intent needs no extra task flag.
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            context?.startActivity(intent)
        }
    }

    /**
     * 添加到当前视图
     */
    override fun addWeb(url: String) {
        // The current top page is told it is hidden before the new layer covers it.
        if (webList.size > BmConstants.COMMON_ZERO) {
            WebInteractUtils.loadUrl(
                webList[webList.size - BmConstants.COMMON_ONE],
                "appWebViewHide"
            )
        }

        // Each layer is inflated from webview_mult_window and carries its own action bar, refresh
        // layout and web view.
        val v = View.inflate(this, R.layout.webview_mult_window, null)
        // Repoints the shared fields to the new layer, so back, refresh and title updates now act
        // on it.
        actionbar = v.findViewById(R.id.actionbar)
        refreshLayout = v.findViewById(R.id.refreshLayout)
        webView = v.findViewById(R.id.tbs_webview)
        setActionBar(actionbar)
        refreshLayout?.setOnRefreshListener(this)
        refreshLayout?.setEnableLoadMore(false)

        // Registers LoadSir on the new layer's refresh layout, replacing loadService for later
        // error pages.
        webView?.let {
            onLoadOnClick(it, url)
        }

        webView?.let {
            webViewSettings(it)
        }
        // Pushes the new view onto webList so it lines up with the child added to contentPanel
        // below.
        webView?.let {
            webList.add(it)
            /**
             * 当前在哪个页面
             */
            WebInteractUtils.loadUrl(it, "appWebViewShow")
        }
        webView?.loadUrl(url)

        animation = AnimationUtils.loadAnimation(
            this,
            R.anim.translate_in_go
        )
        animation?.fillAfter = true
        v.startAnimation(animation)
        // Added last, so it becomes the top child that onPause, onResume and closeWindow select.
        binding?.contentPanel?.addView(v)
    }

    /**
     * 显示和隐藏
     */
    override fun showBackHideShow(isBackHideShow: Boolean) {
        // Hiding is a page request through isBackHideShow; shouldOverrideUrlLoading shows the
        // button again on the next navigation.
        if (isBackHideShow) {
            actionbar?.backBtn?.visibility = View.GONE
        } else {
            actionbar?.backBtn?.visibility = View.VISIBLE
        }
    }

    override fun onRestart() {
        super.onRestart()
        // Arms a one-shot gate: the next URL the page tries to open is swallowed once, and the
        // flag is restored.
        isAddWeb = false
    }

    private fun setActionBar(actionBar: BamenActionBar?) {
        actionBar?.setBackBtnResource(R.drawable.back_black)
        //返回
        actionBar?.backBtn?.setOnClickListener { onBackPressed() }
        //右边按钮
        actionBar?.rightTitle?.setOnClickListener {
            // An empty right title does nothing; otherwise its text picks the page to open.
            if (TextUtils.isEmpty(actionBar.rightTitle?.text)) {
                return@setOnClickListener
            }
            if (TextUtils.equals(BmConstants.GUIDE_REBATES, actionBar.rightTitle?.text.toString())) {
                PageJumpUtil.goWebView(
                    this@BmWebViewActivity,
                    BmConstants.GUIDE_REBATES_URL,
                    1,
                    getString(R.string.rebate_guide)
                )
            } else if (TextUtils.equals(BmConstants.STR_APPLY_GUILD, actionBar.rightTitle?.text.toString())) {
                PageJumpUtil.goWebView(
                    this@BmWebViewActivity,
                    BmConstants.NEW_APPLY_GUILD,
                    1,
                    BmConstants.STR_APPLY_GUILD
                )
            } else if (TextUtils.equals(BmConstants.STR_CHANGE_GAME_GUILD, actionBar.rightTitle?.text.toString())) {
                PageJumpUtil.goWebView(
                    this@BmWebViewActivity,
                    BmConstants.NEW_CHANGE_GAME_GUILD,
                    1,
                    BmConstants.STR_CHANGE_GAME_GUILD
                )
            } else {
                // Text matching no known label opens rightUrl, and nothing happens when it is
                // null.
                rightUrl?.apply {
                    PageJumpUtil.goWebView(this@BmWebViewActivity, this, 1, null)
                }
            }
        }
        // Sharing needs activityShareInfo from the page; without it the tap only logs the event.
        actionBar?.rightBtn?.setOnClickListener {
            TDBuilder.onEvent(this@BmWebViewActivity, "首页-悬浮球", "分享")
            activityShareInfo?.apply {
                shareActivityView(
                    activityShareInfo?.getTitle().toString(),
                    this.getContent().toString(),
                    this.getLinkUrl().toString(),
                    this.getIcon().toString()
                )
            }
        }
    }

    /**
     * Pull-to-refresh only sends an event to the top page; the page decides whether to reload.
     */
    override fun onRefresh(refreshlayout: RefreshLayout) {
        webView?.let {
            WebInteractUtils.loadUrl(it, "appAutoRefreshListener")
        }

    }

    override fun onDestroy() {
        try {
            // The base web view is detached from its parent before destroy; any failure is
            // swallowed so super.onDestroy still runs.
            binding?.let { binding ->
                val tbsWebview = binding.webView.tbsWebview
                (tbsWebview.parent as? ViewGroup)?.removeView(tbsWebview)
                tbsWebview.removeAllViews()
                tbsWebview.clearFormData()
                tbsWebview.clearSslPreferences()
                tbsWebview.destroy()
            }
        } catch (_: Throwable) {
        }
        animation?.cancel()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        binding?.run {
            // More than one child means stacked layers exist, so the top child's web view is
            // paused instead of the base one.
            if (contentPanel.childCount > BmConstants.COMMON_ONE) {
                val newWebView =
                    binding?.contentPanel?.getChildAt(contentPanel.childCount - BmConstants.COMMON_ONE)
                        ?.findViewById<WebView>(R.id.tbs_webview)
                newWebView?.let {
                    it.onPause()
                    it.pauseTimers()
                }
            } else {
                binding?.webView?.tbsWebview?.run {
                    this.onPause()
                    this.pauseTimers()
                }
            }
        }

        // Tells the top of webList it is hidden; this happens on every pause, including before
        // another activity opens.
        if (webList.size > BmConstants.COMMON_ZERO) {
            WebInteractUtils.loadUrl(
                webList[webList.size - BmConstants.COMMON_ONE],
                "appWebViewHide"
            )
        }

    }

    override fun onResume() {
        super.onResume()
        binding?.run {
            // Mirrors onPause: the top layer resumes and runs its page's webRefresh function, then
            // the show event follows.
            if (contentPanel.childCount > BmConstants.COMMON_ONE) {
                val newWebView =
                    binding?.contentPanel?.getChildAt(contentPanel.childCount - BmConstants.COMMON_ONE)
                        ?.findViewById<WebView>(R.id.tbs_webview)
                newWebView?.let {
                    it.onResume()
                    it.resumeTimers()
                    it.loadUrl("javascript:webRefresh()")
                }
            } else {
                binding?.webView?.tbsWebview?.run {
                    this.onResume()
                    this.resumeTimers()
                    this.loadUrl("javascript:webRefresh()")
                }

            }
        }
        if (webList.size > BmConstants.COMMON_ZERO) {
            WebInteractUtils.loadUrl(
                webList[webList.size - BmConstants.COMMON_ONE],
                "appWebViewShow"
            )
        }
    }

    inner class MyWebViewClient : WebViewClient() {

        /**
         * Cancelling rejects the page on any certificate error, and no failure page is shown for
         * it.
         */
        override fun onReceivedSslError(
            webView: WebView,
            handler: SslErrorHandler,
            error: SslError
        ) {
            // 证书校验失败时不继续加载
            handler.cancel()

        }


        /**
         * Replaces the failed page with the bundled error page; onPageFinished for that page then
         * shows the LoadSir failure view.
         */
        override fun onReceivedError(webView: WebView, errorCode: Int, description: String, failingUrl: String) {
            super.onReceivedError(webView, errorCode, description, failingUrl)
            webView.loadUrl("file:///android_asset/webview/loaderror.html")
            loadError = true
            loadErrorClose = true
        }

        override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
            // Each new navigation clears the back flags, so a previous page's back settings do not
            // carry over.
            persisted = false
            isBackImage = false
            isFinishWebView = false
            if (isBackHideShow) {
                isBackHideShow = false
                showBackHideShow(false)
            }
            // Consumes the gate set by onRestart: this one navigation is dropped and later ones
            // pass.
            if (!isAddWeb) {
                isAddWeb = true
                return true
            }
            // 非 http/https/ftp 链接交给系统处理
            if (!TextUtils.isEmpty(url) && !url.startsWith("http") && !url.startsWith("https") && !url.startsWith(
                    "ftp"
                )
            ) {
                // For example "tel:123" becomes an intent carrying only that data Uri; a start
                // failure is printed and the navigation is still consumed.
                try {
                    val parse = Uri.parse(url)
                    val intent = Intent()
                    intent.data = parse
                    startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return true
            }
            // A page off the app's hosts opens in the system browser, out of reach of the "obj" bridge.
            if (!PageJumpUtil.isAppHost(url)) {
                AppUtils.openUrl(this@BmWebViewActivity, url)
                return true
            }
            // Returning false lets the web view itself load http, https or ftp URLs on the app's
            // hosts.
            return false
        }

        override fun onPageFinished(webView: WebView, url: String?) {
            super.onPageFinished(webView, url)
            // Uses the document title of the view that finished, shown on the current top action
            // bar.
            actionbar?.setMiddleTitle(webView.title, R.color.black_000000)
            // The error page finishing clears loadError: with a connection the error page is
            // shown, and without one the timeout page.
            if (loadError) {
                loadError = false
                val callbackClass: Class<out com.kingja.loadsir.callback.Callback> =
                        if (BmNetWorkUtils.isConnected()) {
                            ErrorCallback::class.java
                        } else {
                            TimeoutCallback::class.java
                        }

                loadService?.showCallback(callbackClass)
            }
        }


    }


}
