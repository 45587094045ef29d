/*
 * Shows a paged list of scripts for one game, lets a logged-in user like or run a script, and
 * launches the matching installed game either through a root path or inside a sandbox plug-in.
 * getDatas asks the presenter for a page, and setScriptList takes the result: it fills mDatas,
 * feeds the ScriptAdapter, reports state to the host through OnCallback and starts getAppPackage,
 * which filters the device's app list into localGame. A script tap passes login, storage
 * permission and root/model checks, then goes into continueRun, which picks an entry from
 * localGame and calls runGame. The non-root branch keeps its target in mInfo so that onResume can
 * retry startPlug after a permission screen or an InstallSandboxEvent. setListener must be called
 * before the first list result arrives, because mListener is lateinit.
 */
package com.lanberix.assistant.ui.fragment

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.alibaba.android.arouter.launcher.ARouter
import com.example.arouter.log.ALog
import com.lanberix.assistant.R
import com.lanberix.assistant.mvp.contract.GameScriptListContract
import com.lanberix.assistant.mvp.presenter.GameScriptListPresenter
import com.lanberix.assistant.sandbox.utils.ShaheUtils
import com.lanberix.assistant.ui.activity.ListAppsActivity
import com.lanberix.assistant.utils.Mod64Utils
import com.lanberix.assistant.vm.appdetail.AppDetailVM
import com.lanberix.assistant.widget.SelectLocalGameDialog
import com.torvenix.downframework.data.entity.InstallRyEvent
import com.torvenix.downframework.data.entity.InstallSandboxEvent
import com.torvenix.downframework.utils.AppUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.tbruyelle.rxpermissions2.RxPermissions
import com.zaldetec.kaifaban.guagua.Ones
import com.zaldetec.kaifaban.guagua.adapter.ClickInterface
import com.zaldetec.kaifaban.guagua.adapter.ScriptAdapter
import com.zaldetec.kaifaban.guagua.root.RootUtil
import com.drasalia.basecommonlib.BmConstant
import com.drasalia.basecommonlib.base.BamenMvpFragment
import com.drasalia.basecommonlib.bean.AppInfoBean
import com.drasalia.basecommonlib.bean.MakeWishDetailsBean
import com.drasalia.basecommonlib.bean.SingleKeyBean
import com.drasalia.basecommonlib.bean.VipHintConfigBean
import com.drasalia.basecommonlib.bean.WoolLinkBean
import com.drasalia.basecommonlib.constant.BmConstants
import com.drasalia.basecommonlib.download.utils.ACache
import com.drasalia.basecommonlib.entity.DataObject
import com.drasalia.basecommonlib.entity.ScriptBean
import com.drasalia.basecommonlib.event.ChangeScriptRunEvent
import com.drasalia.basecommonlib.event.DownloadEvent
import com.drasalia.basecommonlib.interfaces.BaseCallBack1
import com.drasalia.basecommonlib.sandbox.SandBox32And64Util
import com.drasalia.basecommonlib.utils.AppUtils
import com.drasalia.basecommonlib.utils.BMToast
import com.drasalia.basecommonlib.tools.GsonUtils
import com.drasalia.basecommonlib.utils.MD5Util
import com.drasalia.basecommonlib.utils.SPUtils
import com.drasalia.basecommonlib.utils.TDBuilder
import com.drasalia.basecommonlib.utils.UrlUtils
import com.drasalia.basecommonlib.widget.guide.NewbieGuide
import com.drasalia.basecommonlib.widget.guide.model.GuidePage
import com.drasalia.basecommonlib.widget.guide.model.HighLight
import com.drasalia.basecommonlib.widget.guide.model.RelativeGuide
import com.drasalia.downframework.data.entity.AppInfo
import com.drasalia.usercenter.ui.VipCenterActivity

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jdeferred.DoneCallback

class GameScriptListFragment : BamenMvpFragment<GameScriptListPresenter?>(), GameScriptListContract.View, View.OnClickListener {
    /**
     * Set by saveRunRecord; it stops a second "entered list" record (type 2) for this fragment
     * instance.
     */
    private var isInitRecord = false
    @JvmField
    var jumpPage: String = ""
    @JvmField
    var gameId: Long = 0
    private lateinit var mCommonAdapter: ScriptAdapter
    private var gameName = ""
    /**
     * Last sandbox launch target built by runGame; onResume hands it to startPlug again when a
     * retry is pending.
     */
    var mInfo: AppInfo? = null
    /**
     * Default banner content, shown until getVipConfig returns a server config.
     */
    private var vipConfigBean: VipHintConfigBean = VipHintConfigBean("开通人鱼助手VIP", "畅享VIP专享脚本，29元/月", 1)
    /**
     * Set when startPlug had to open the permission screen; onResume retries the launch once and
     * then clears it.
     */
    private var isStartPlug = false
    /**
     * Replaced with a new list on page 1 and appended to on later pages, so it holds every page
     * loaded so far.
     */
    private var mDatas = ArrayList<ScriptBean>()
    /**
     * Page requested next: reset to 1 on refresh, incremented on load-more, decremented again when
     * a later page fails.
     */
    private var pageNum = 1
    /**
     * Also ends paging: a page with fewer than 20 scripts sets no-more-data.
     */
    private val pageSize = 20

    //记录选中应用全匹的appinfo信息
    internal var appinfoBean: AppInfoBean? = null
    //沙盒中匹配应用信息
    internal var localGame = ArrayList<com.lanberix.assistant.sandbox.data.AppInfo>()
    //当前运行的选中的脚本
    internal lateinit var currentSelectedScript: ScriptBean
    //记录应用全匹信息
    internal var initMatchApplication = false
    /**
     * Created lazily on the first script tap; theDeveloperVerifyMode relies on that.
     */
    internal var permissions: RxPermissions? = null
    //判断是否又新的插件安装
    private var installSandboxEvent = false
    private var appDetailVM: AppDetailVM? = null

    /**
     * These getters look the view up on every access, and view!! throws if one is read before
     * onViewCreated or after the view is destroyed.
     */
    private val mRefreshLayout: SmartRefreshLayout
        get() = view!!.findViewById(R.id.refreshLayout)
    private val mRecyclerView: RecyclerView
        get() = view!!.findViewById(R.id.recyclerView)
    private val rlVipHint: RelativeLayout
        get() = view!!.findViewById(R.id.rl_vip_hint)
    private val tvMakeWith: TextView?
        get() = view!!.findViewById(R.id.tv_make_with)
    private val llNotData: LinearLayout
        get() = view!!.findViewById(R.id.ll_not_data)
    private val tvVipTitle: TextView
        get() = view!!.findViewById(R.id.tv_vip_title)
    private val tvVip: TextView
        get() = view!!.findViewById(R.id.tv_vip)

    /**
     * Hooks through which the host screen learns about the game info, a download link, empty or
     * non-empty results, matched installed apps and closing.
     */
    interface OnCallback {
        fun setApplicationInfo(data: DataObject<AppInfoBean>)
        fun onDownload(data: DataObject<AppInfoBean>)
        fun noData()
        fun downloadStatus(localGame: ArrayList<com.lanberix.assistant.sandbox.data.AppInfo>)
        fun getScriptBean(mScriptInfoBean: ScriptBean)
        fun showData()
        fun finish()
    }

    lateinit var mListener: OnCallback

    fun setListener(listener: OnCallback) {
        mListener = listener
    }


    override fun initPresenter(): GameScriptListPresenter {
        return GameScriptListPresenter()
    }

    override fun layoutId(): Int {
        return R.layout.fragment_game_script_list
    }

    /**
     * A member who is not logged in is sent to the login route instead; a configured vipType of 4
     * opens the VIP center with type 0.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            com.angel.nrzs.R.id.rl_vip_hint -> {
                AppUtils.saveTDEvent(activity, "应用详情", "底部横幅-开通会员", "底部横幅-开通会员")
                if (SPUtils.isLogin()) {
                    VipCenterActivity.startVipCenter(context, if (vipConfigBean.vipType == 4) 0 else vipConfigBean.vipType)
                } else {
                    ARouter.getInstance().build("/user/LoginActivity").navigation()
                }
            }

            com.angel.nrzs.R.id.tv_make_with -> {
                if (SPUtils.isLogin()) {
                    getMakeWishDetails()
                } else {
                    ARouter.getInstance().build("/user/LoginActivity").navigation()
                }
            }
        }
    }

    override fun initDatas() {
        // Bundle.getLong gives 0 when "gameId" is absent, which makes getDatas query by aliasName.
        arguments?.let { gameId = it.getLong("gameId") }
    }

    /**
     * initListView must run before getDatas because setScriptList uses the lateinit
     * mCommonAdapter; setVipConfig() shows the default banner before the server config arrives.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        initListView()
        rlVipHint.setOnClickListener(this)
        tvMakeWith?.setOnClickListener(this)
        getDatas()
        setVipConfig()
        getVipConfig()
        appDetailVM = AppDetailVM()
        appDetailVM?.checkForUpdates(context)
    }

    private fun initListView() {
        mRefreshLayout.setOnRefreshListener {
            // A refresh starts again from page 1, and setScriptList then replaces mDatas with a
            // fresh list.
            pageNum = 1
            getDatas()
            mCommonAdapter.notifyDataSetChanged()
        }
        //取消动画
        (mRecyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        mRefreshLayout.setOnLoadMoreListener { mRefreshLayout: RefreshLayout? ->
            pageNum++
            getDatas()
            mCommonAdapter.notifyDataSetChanged()
        }
        mRecyclerView.setHasFixedSize(false)
        mRecyclerView.isNestedScrollingEnabled = false
        mRecyclerView.layoutManager = LinearLayoutManager(context).apply {
            orientation = RecyclerView.VERTICAL
        }

        // The adapter starts with the mDatas instance; later lists are passed in through
        // setDatasAndNotify.
        mCommonAdapter = ScriptAdapter(activity, mDatas, true)
        mCommonAdapter.onClickLike =
                object : ScriptAdapter.OnClickLike {
                    // Liking needs a login; the presenter receives the new state and the script
                    // id.
                    override fun onLike(isLike: Boolean, scriptId: Long) {
                        if (SPUtils.isLogin()) {
                            scriptLike(isLike, scriptId)
                        } else {
                            ARouter.getInstance().build("/user/LoginActivity").navigation()
                        }
                    }
                }
        mCommonAdapter.setClickInterface(object : ClickInterface<ScriptBean> {


            // The login route gets operate=run; a logged-in tap stores the script for
            // saveRunRecord and runGame before anything else.
            override fun onClick(script: ScriptBean) {
                if (!SPUtils.isLogin()) {
                    ARouter.getInstance().build("/user/LoginActivity").withString("operate", "run").navigation()
                } else {
                    currentSelectedScript = script

                    // When ROOT_AND_SHAHE is set and Ones reports a connection, the permission and
                    // device checks are skipped.
                    if (BmConstant.ROOT_AND_SHAHE && Ones.isConnected()) {
                        continueRun()
                        return
                    }
                    if (permissions == null) {
                        permissions = RxPermissions(activity)
                    }
                    theDeveloperVerifyMode {
                        // The run continues only on a rooted device or when checkModel is false;
                        // otherwise the tap has no further effect.
                        if (RootUtil.checkDevRoot() || !RootUtil.checkModel()) {
                            ALog.i("沙河脚本运行  ")
                            continueRun()
                        }
                    }

                }
            }
        })



        mRecyclerView.adapter = mCommonAdapter


    }

    /** Runs the next step of a script run once the storage permissions it needs are granted. */
    private fun theDeveloperVerifyMode(next: () -> Unit) {
        // RxPermissions emits one combined result, so next runs only when both storage permissions
        // are granted; permissions must already be set by the tap handler.
        permissions!!.request(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe { granted -> if (granted) next() else toast("请授予存储权限后再运行脚本") }
    }

    /**
     * Both refresh and load-more are finished, because the caller does not track which one started
     * the request.
     */
    private fun closeRefresh(success: Boolean) {
        mRefreshLayout.finishRefresh(success)
        mRefreshLayout.finishLoadMore(success)
    }

    /**
     * Chooses the game by how many installed apps matched: exactly 1 runs it directly, 2 or more
     * open a picker, and 0 shows a toast and opens ListAppsActivity for manual matching.
     */
    internal fun continueRun() {
        if (localGame.size == 1) {
            ALog.i("脚本运行  localGame.size  gameName =" + gameName)
            val ryAppName = localGame[0].getName().toString()
            runGame(ryAppName, localGame[0].packageName)
        } else if (localGame.size > 1) {
            val selectLocalGameDialog = SelectLocalGameDialog()
            selectLocalGameDialog.setData(localGame)
            selectLocalGameDialog.setOnSelectGameListener { app -> val ryAppName = app.getName().toString(); val packageName = app.packageName
                // A picked app with an empty package name is ignored.
                if (!TextUtils.isEmpty(packageName)) {
                    //游戏名称 包名
                    runGame(ryAppName, packageName)
                }
            }
            selectLocalGameDialog.show(childFragmentManager, "selectGame")
        } else {
            toast("该脚本未匹配到本机已安装的游戏，请手动选择你想要开启的游戏")
            ListAppsActivity.gotoListsAppMatchGame(activity, "appname")
        }
    }

    /**
     * Records a run (type 1) and stores the run mode before launching, so both happen whichever
     * branch follows.
     */
    fun runGame(ryAppName: String, packageName: String) {
        saveRunRecord(1)
        val root = RootUtil.checkDevRoot()
        checkMode(if (root) "root" else "sandbox")
        //判断是不是Root用户  是走root逻辑 否则走旁路逻辑
        if (root) {
            // Only when the root handler confirms are the app, package and script title stored in
            // Ones and scriptLoad set.
            ShaheUtils.runGameHandle(activity, ryAppName, gameName, packageName, object : BaseCallBack1<Int> {
                override fun ok(type: Int) {
                    Ones.appName = ryAppName
                    Ones.packageName = packageName
                    Ones.scriptTitle = currentSelectedScript.getScriptName()
                    Ones.scriptLoad = true
                }
            })
        } else {
            // Prefers publicSourceDir and falls back to sourceDir; it stays null when the package
            // or its ApplicationInfo is not found.
            var apkPath: String? = null
            val packageInfo = AppUtil.queryAppInfoByName(context, packageName)
            if (packageInfo != null) {
                val applicationInfo = packageInfo.applicationInfo

                if (applicationInfo != null) {
                    apkPath = if (applicationInfo.publicSourceDir != null) {
                        applicationInfo.publicSourceDir
                    } else {
                        applicationInfo.sourceDir
                    }
                }
            }
            val mainAppInfo = AppInfo()
            mainAppInfo.apppackagename = packageName
            mainAppInfo.appname = ryAppName
            mainAppInfo.apksavedpath = apkPath
            mInfo = mainAppInfo
            // Plug-in not installed leads to a COMMON_ZERO download dialog; installed but
            // checkBMVirtualVersion true leads to a COMMON_ONE dialog; otherwise the game starts
            // directly.
            if (!Mod64Utils.instance.checkAppInstalled(context)) {
                downloadPlug(BmConstants.COMMON_ZERO, mainAppInfo)
            } else if (Mod64Utils.instance.checkBMVirtualVersion(context)) {
                downloadPlug(BmConstants.COMMON_ONE, mainAppInfo)
            } else {
                startPlug(mainAppInfo)
            }
        }
    }

    /**
     * Skips the dialog and starts the game when the plug-in is installed, no forced update is
     * flagged (updateType 1) and the cached "isShowPlugUpdate" value is "true".
     */
    private fun downloadPlug(type: Int, appInfo: AppInfo) {
        val mod64Info = Mod64Utils.instance.getMod64Info(context)
        val isShowUpdateTip = ACache.get(context).getAsString("isShowPlugUpdate")
        if (Mod64Utils.instance.checkAppInstalled(context) && (null == mod64Info || mod64Info.updateType != 1)) {
            if (TextUtils.equals("true", isShowUpdateTip)) {
                startPlug(appInfo)
                return
            }
        }
        appDetailVM?.let {
            it.showDownload32Dialog(context as Activity, childFragmentManager, mod64Info?.packageUrl, type, mod64Info?.updateContent) {
                // After the dialog, a non-zero type with no forced update starts the game and
                // caches the flag with lifetime 86400, so repeat launches skip the dialog while it
                // lasts.
                if (type != 0 && (mod64Info == null || mod64Info.updateType != 1)) {
                    startPlug(appInfo)
                    ACache.get(context).put("isShowPlugUpdate", "true", 86400)
                }
            }
        }
    }

    /**
     * When the plug-in is not connected, a one-pixel activity is started and the same steps run
     * later in the isBindSuccess callback.
     */
    private fun startPlug(appInfo: AppInfo) {
        if (!Mod64Utils.instance.isConnect()) {
            Mod64Utils.instance.start64OnePixelActivity(context)
            Mod64Utils.instance.isBindSuccess = { result ->
                if (!Mod64Utils.instance.hasWRPermissions()) {
                    // Missing read/write permission sets isStartPlug, so onResume calls startPlug
                    // again once the permission screen closes.
                    isStartPlug = true
                    Mod64Utils.instance.start64OnePixelActivityPermission(context)
                } else {
                    // A package already listed in appInstallApk is installed to the sandbox; any
                    // other package is added with its APK path behind a progress dialog.
                    if (Mod64Utils.instance.appInstallApk.contains(appInfo.apppackagename)) {
                        SandBox32And64Util.installToSandbox(context, appInfo)
                    } else {
                        showProgressNewDialog(context, "游戏添加中...")
                        Mod64Utils.instance.addModApp(appInfo.apppackagename, appInfo.apksavedpath, false)
                    }
                }
            }
        } else {
            if (!Mod64Utils.instance.hasWRPermissions()) {
                isStartPlug = true
                Mod64Utils.instance.start64OnePixelActivityPermission(context)
            } else {
                if (Mod64Utils.instance.appInstallApk.contains(appInfo.apppackagename)) {
                    SandBox32And64Util.installToSandbox(context, appInfo)
                } else {
                    showProgressNewDialog(context, "游戏添加中...")
                    Mod64Utils.instance.addModApp(appInfo.apppackagename, appInfo.apksavedpath, false)
                }
            }
        }
        // Registered on every call; when adding succeeds it closes the progress dialog and shows a
        // success toast.
        Mod64Utils.instance.isAddSuccess = { data ->
            dismissProgressNewDialog()
            BMToast.show(context, "游戏添加成功~")
        }
    }

    //1：脚本运行 2：进入脚本列表
    internal fun saveRunRecord(type: Int) {
        // Because && binds tighter than ||, type 1 is recorded on every call, while type 2 needs
        // gameId > 0 and no earlier record; for example type 2 with gameId 0 sends nothing.
        if (!isInitRecord && gameId > 0 && type == 2 || type == 1) {
            isInitRecord = true
            val parameters = MD5Util.getPublicParams()
            if (type == 1) {
                // currentSelectedScript is lateinit, so a type 1 record needs a script tap first.
                parameters.put("scriptId", currentSelectedScript.getId());
            }
            parameters.put("gameId", gameId)
            parameters.put("source", jumpPage)
            parameters.put("type", type)
            mPresenter!!.saveRunStart(parameters)
        }
    }

    /**
     * Reports a run click to TD, with jumpPage as the value of "点击运行".
     */
    internal fun saveClickScript() {
        val tdParamsMap = AppUtils.getTDDefaultGroup()
        tdParamsMap["点击运行"] = jumpPage
        TDBuilder.onEvent(activity, "脚本详情页", "点击运行", tdParamsMap)
    }

    /**
     * Saves the mode and broadcasts it, so other listeners switch to root or sandbox running.
     */
    internal fun checkMode(modType: String) {
        //切换模式
        SPUtils.setRunType(modType)
        EventBus.getDefault().post(ChangeScriptRunEvent(modType))
    }

    private fun getVipConfig() {
        mPresenter!!.getVipConfig("application_vip")
    }

    /**
     * operationState is 1 for like and 0 for unlike.
     */
    private fun scriptLike(isLike: Boolean, scriptId: Long) {
        val parameters = MD5Util.getPublicParams()
        parameters.put("operationState", if (isLike) 1 else 0)
        parameters.put("scriptId", scriptId)
        mPresenter!!.scriptLike(parameters)
    }

    /**
     * Asks for the first 10 wish entries for this game; setMakeWishDetails uses the result to
     * choose which screen to open.
     */
    private fun getMakeWishDetails() {
        val parameters = MD5Util.getPublicParams()
        parameters.put("name", gameName)
        parameters.put("pageNum", "1")
        parameters.put("pageSize", "10")
        mPresenter!!.getMakeWishDetails(parameters)
    }

    /**
     * The loading dialog shown here is closed in getAppPackage's callback, when no alias name can
     * be built, or on failure.
     */
    private fun getDatas() {
        val parameters = MD5Util.getPublicParams()
        parameters.put("pageNum", pageNum)
        parameters.put("pageSize",pageSize)
        if (gameId > 0) {
            parameters.put("gameId", gameId);
        } else {
            parameters.put("aliasName", gameName);
        }
        showLoadDialog("加载中...")
        mPresenter!!.getScriptList(parameters)
    }

    /**
     * Highlights the tag of the first visible row; with nothing laid out yet no guide is shown.
     */
    fun showGuide() {
        if(mCommonAdapter.getDatas() != null){
            if(mCommonAdapter.getDatas().size > 0){
                var content= mCommonAdapter.getDatas()[0] as ScriptBean
                // When ROOT_AND_SHAHE is set, a sandbox first script gets no guide.
                if(BmConstant.ROOT_AND_SHAHE) {
                    if(content.sandbox == 1){
                        return
                    }
                }
                 var textInfo: View? = null
                if(mRecyclerView.getChildAt(0) != null) {
                    val tvTag: TextView = mRecyclerView.getChildAt(0).findViewById(R.id.tv_tag)
                    textInfo = tvTag
                    var name = "root"
                    var model = R.layout.guide_root
                    // Layout choice: rootModel 1 with sandbox 1 gives the sandbox guide; a
                    // rootModel other than 1 with obstacles 1 gives the wza guide; every other
                    // case keeps the root guide.
                    if(content.rootModel == 1){
                        if(content.sandbox == 1) {
                            model = R.layout.guide_sandbox
                            name = "sandbox"
                        }
                    }else if(content.obstacles == 1){
                        model = R.layout.guide_wza
                        name = "obstacles"
                    }
                    // The label passed to setLabel is the guide name chosen above.
                    NewbieGuide.with(activity)
                            .setLabel(name)
                            .addGuidePage(
                                    GuidePage.newInstance().addHighLight(textInfo, HighLight.Shape.ROUND_RECTANGLE, 10, 5, RelativeGuide(model, Gravity.TOP, 20))
                            )
                            .show()
                }

            }
        }

    }

    /**
     * Success means status 1 with content; anything else goes to the failure branch.
     */
    override fun setScriptList(data: DataObject<AppInfoBean>?) {
        if (data != null && data!!.getStatus() == 1 && data.getContent() != null) {
            appinfoBean = data.getContent()
            gameName = appinfoBean!!.getName()!!
            mListener!!.setApplicationInfo(data)
            val aliasGameNames = data.getContent().getAliasList()
            // The first alias supplies the gameId. Without aliases, a single alias is built from
            // gameName or, failing that, from the first script's game name. If both are empty, the
            // loading dialog is closed here.
            if (aliasGameNames.size > 0) {
                gameId = aliasGameNames[0].getGameId()
                getAppPackage(aliasGameNames)
            } else {
                val info = AppInfoBean.AliasListBean()
                if (!TextUtils.isEmpty(gameName)) {
                    info.setName(gameName)
                } else {
                    val list = data.getContent().getScriptVos()
                    if (list.size > 0) {
                        info.setName(list[0].getGameName())
                    }
                }
                if (!TextUtils.isEmpty(info.getName())) {
                    val aliasGameNames = ArrayList<AppInfoBean.AliasListBean>()
                    aliasGameNames.add(info)
                    getAppPackage(aliasGameNames)
                } else {
                    dismissLoadingDialog()
                }
            }
            // A non-empty download link is handed to the host.
            if (!TextUtils.isEmpty(data.getContent().getDownloadLink())) {
                mListener!!.onDownload(data)
            }
            if (pageNum == 1) {
                mDatas = ArrayList()
            }
            // Example: a page of 13 scripts is fewer than 20, so load-more stops.
            mRefreshLayout.setNoMoreData(data.getContent().getScriptVos().size < pageSize)
            // An empty first page hides the list; with columnType 1 the empty-state view stays
            // hidden too.
            if (pageNum == 1 && data.getContent().getScriptVos().size == 0) {
                mRecyclerView.visibility = View.GONE
                if (data.getContent().getColumnType() == 1) {
                    llNotData.visibility = View.GONE
                } else {
                    llNotData.visibility = View.VISIBLE
                }
                mListener!!.noData()
            } else {
                llNotData.visibility = View.GONE
                mRecyclerView.visibility = View.VISIBLE
                mListener!!.showData()
            }
            saveRunRecord(2)
            //作者专属包只显示该作者的脚本
            val gameId = AppUtils.getAuthorGameId()
            val uId = AppUtils.getAuthorId()
            val flavorGameName = AppUtils.getFlavorGameName()
            // No filtering when any author setting is missing, or when both the author game id and
            // the flavor name differ from this game. Otherwise only scripts whose userId string
            // equals uId are kept; for example, uId "57" keeps only scripts by user 57.
            if ("0" == uId || "" == uId || 0 == gameId || TextUtils.isEmpty(flavorGameName) ||
                    gameId != this.gameId.toInt() && flavorGameName != gameName) {
                mDatas.addAll(data.getContent().getScriptVos())
            } else {
                for (info in data.getContent().getScriptVos()) {
                    if (info.getUserId().toString() == uId) {
                        mDatas.add(info)
                    }
                }
            }
            mCommonAdapter.setDatasAndNotify(mDatas)
            closeRefresh(true)

        } else {
            // Rolling back means the next load-more asks for the same page again; the server
            // message is shown when present, otherwise the network error text.
            if (pageNum > 1) pageNum--
            dismissLoadingDialog()
            if (!TextUtils.isEmpty(data?.getMsg())) {
                toast(data?.getMsg())
            } else {
                toast(getString(R.string.network_err))
            }
            closeRefresh(false)
        }
    }

    /**
     * Removes from the device app list every app whose name matches no alias name exactly; what
     * remains becomes localGame and is reported to the host. For example, aliases "A" and "B" with
     * installed apps A, C give [A].
     */
    private fun getAppPackage(aliasGameNames: ArrayList<AppInfoBean.AliasListBean>) {
        ShaheUtils.getAppList(DoneCallback<ArrayList<com.lanberix.assistant.sandbox.data.AppInfo>> { appInfo ->
            dismissLoadingDialog()
            appInfo?.run {
                val iterator = listIterator()
                while (iterator!!.hasNext()) {
                    val app = iterator.next()
                    var isLocal = false
                    for (nameBean in aliasGameNames) {
                        if (app.getName().toString() == nameBean.getName()) {
                            isLocal = true
                            break
                        }
                    }
                    if (!isLocal) {
                        iterator.remove()
                    }
                }
                localGame = this
                mListener?.downloadStatus(this)
            }
        })


    }

    override fun setMakeWishDetails(data: DataObject<MakeWishDetailsBean>?) {
        // Any participant (userNum > 0) opens the details screen; zero participants or a failed
        // request open the make-wish screen.
        if (data != null && data!!.getStatus() == 1) {
            if (data.getContent().getUserNum() > 0) {
                ARouter.getInstance().build("/developer/MakeWishDetailsActivity").withString("gameName", gameName).navigation()
                return
            }
        }
        ARouter.getInstance().build("/developer/MakeWishActivity").withBoolean("listShow", false).withString("gameName", gameName).navigation()
    }

    override fun setVipConfig(bean: DataObject<SingleKeyBean>?) {
        if (bean != null && bean!!.getStatus() == 1) {
            // The value is URL-decoded JSON; if it parses to null, the current config is kept. A
            // failed request hides the banner.
            vipConfigBean = GsonUtils.fromJson<VipHintConfigBean>(UrlUtils.URLDecoderString(bean.getContent().getValue()), VipHintConfigBean::class.java) ?: vipConfigBean
            setVipConfig()
        } else {
            rlVipHint.visibility = View.GONE
        }
    }

    private fun setVipConfig() {
        val userVipType = SPUtils.getVipStatus()
        // Banner hidden when the user's VIP status is 2, when config type 1 meets status 1, or
        // when config type 4 meets status 1 or 4. For example, config 1 with status 4 shows it.
        if (userVipType == 2 || vipConfigBean.vipType == 1 && userVipType == 1 || vipConfigBean.vipType == 4 && (userVipType == 1 || userVipType == 4)) {
            rlVipHint.visibility = View.GONE
        } else {
            rlVipHint.visibility = View.VISIBLE
            tvVipTitle.text = vipConfigBean.recommendTitle
            tvVip.text = vipConfigBean.recommendInfo
        }
    }

    override fun onError(e: Throwable?) {
        // Same page rollback as the failure branch of setScriptList, so a failed load-more can be
        // repeated.
        if (pageNum > 1) pageNum--
        closeRefresh(false)
    }

    override fun onDestroyView() {
        // On leaving, the game's download link is broadcast with type 2.
        if (!TextUtils.isEmpty(appinfoBean?.getDownloadLink())) {
            EventBus.getDefault().post(DownloadEvent(appinfoBean?.getDownloadLink(), 2))
        }
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun sandboxOneInstall(data: InstallSandboxEvent) {
        if (data.isInstallStatus) {
            installSandboxEvent = true
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun ryGameInstall(data: InstallRyEvent) {
        // A completed install reloads the list, using the current pageNum.
        if (data.isInstallStatus) {
            getDatas()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs one retry for either pending reason; both flags are cleared afterwards, so a retry
        // happens once.
        if (isStartPlug || installSandboxEvent) {
            installSandboxEvent = false
            mInfo?.let { startPlug(it) }
        }
        isStartPlug = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Registration happens in onViewCreated behind an isRegistered check, so a recreated view
        // does not register twice.
        EventBus.getDefault().unregister(this)
    }

    override fun setWoolLink(data: DataObject<WoolLinkBean>?) {}
}
