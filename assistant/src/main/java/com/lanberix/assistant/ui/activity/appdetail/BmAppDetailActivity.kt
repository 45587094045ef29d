/*
 * Runs the app detail screen. onCreate builds the header, the tab indicator and a LoadSir wrapper,
 * observes AppDetailVM's game info through AppDetailObserver and calls load; setData then fills
 * the header and rebuilds the tabs from that info. initDownStatus draws the action button from a
 * download record that is rebuilt from app and appPackage on each call, and redraws it on the
 * EventBus's progress events. Every call into the 64-bit plugin goes through onPlugin, which waits
 * for the plugin to bind. startPlug's progress dialog stays up until dismissProgressDialog runs.
 */
package com.lanberix.assistant.ui.activity.appdetail

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.drasalia.basecommonlib.bean.AppEntity
import com.drasalia.basecommonlib.bean.AppInfoEntity
import com.drasalia.basecommonlib.bean.AppPackageEntity
import com.drasalia.basecommonlib.bean.GameInfoEntity
import com.drasalia.basecommonlib.forum.event.NotifyProgressEvent
import com.drasalia.basecommonlib.view.dialog.BMDialogUtils
import com.drasalia.basecommonlib.widget.AppDetailProgressButton
import com.drasalia.downframework.data.entity.AppInfo
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import com.lanberix.assistant.R
import com.lanberix.assistant.databinding.ViewAppDetailsHeaderBinding
import com.lanberix.assistant.databinding.ViewAppDetailsHeaderBindingImpl
import com.lanberix.assistant.utils.Mod64Utils
import com.lanberix.assistant.vm.appdetail.AppDetailVM
import com.torvenix.downframework.utils.AppUtil
import com.torvenix.downframework.utils.BuildAppInfoBiz
import com.torvenix.downframework.utils.DownUtil
import com.torvenix.downframework.utils.FileUtil
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 应用详情 (/app/BmAppDetailActivity, extra "appId" as a string): the app's header (icon, name,
 * size, keywords) from its detail, and the tabs "详情" and "礼包", the gift tab badged with the
 * app's gift-bag count from its surround info; a tab shows its page below. The action below
 * downloads the app's package, adds a downloaded one to the sandbox of the 64-bit plugin, whose
 * update the screen checks when it opens, and starts one the sandbox holds there.
 */
class BmAppDetailActivity : AppCompatActivity() {

    /**
     * Wraps ll_content. Its retry calls load again, and load shows the loading callback before
     * each request.
     */
    var loadService: LoadService<*>? = null
    var infoEntity: AppInfoEntity? = null
    /**
     * Taken from the string extra appId. A missing or non-numeric extra gives 0, which load still
     * sends.
     */
    var appId = 0
    var mFlag = false
    var app: AppEntity? = null
    var appPackage: AppPackageEntity? = null
    /**
     * title_2, number and pages run side by side, one entry per tab. setData clears and refills
     * all three together, so index i in each is the same tab.
     */
    val title_2: MutableList<String?> = TitleListProvider()
    /**
     * Each tab's badge count: 0 for 详情, the gift-bag count for 礼包.
     */
    val number: MutableList<Int> = NumberListProvider()
    private val pages: MutableList<Fragment> = FragmentListProvider()
    private var progressDialog: Dialog? = null
    private val vm = AppDetailVM()
    lateinit var header: ViewAppDetailsHeaderBinding
    lateinit var magicIndicator: MagicIndicator
    lateinit var btnDown: AppDetailProgressButton
    private lateinit var navigator: CommonNavigator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bm_app_detail)
        appId = intent.getStringExtra("appId")?.toIntOrNull() ?: 0
        val headerView = LayoutInflater.from(this).inflate(R.layout.view_app_details_header, null)
        findViewById<FrameLayout>(R.id.fl_header).addView(headerView)
        // The binding is built over the view already added to fl_header, so header's fields point
        // into the header on screen.
        header = ViewAppDetailsHeaderBindingImpl(null, headerView)
        magicIndicator = findViewById(R.id.magic_indicator)
        btnDown = findViewById(R.id.btn_down)
        btnDown.setOnClickListener { onAction() }
        // Registered here and unregistered in onDestroy. While registered, onEvent gets download
        // progress on the main thread.
        EventBus.getDefault().register(this)
        navigator = CommonNavigator(this)
        navigator.setAdapter(MagicIndicatorAdapter(this))
        magicIndicator.setNavigator(navigator)
        // The LoadSir retry runs load, which shows the loading state again and repeats both
        // requests.
        loadService = LoadSir.getDefault().register(findViewById(R.id.ll_content)) { load() }
        val observer = AppDetailObserver(vm, this)
        vm.getGameInfo().observe(this) { observer.onChanged(it) }
        load()
        // Checks the plugin's update once per opening, next to the first load.
        vm.checkForUpdates(this)
    }

    private fun load() {
        loadService?.showCallback(com.drasalia.basecommonlib.callback.LoadingCallback::class.java)
        // The id is sent as a string in both maps: under id in the first and under appId in the
        // second.
        vm.getAppInfo(mapOf("id" to appId.toString()), mapOf("appId" to appId.toString()))
    }

    fun setData(gameInfoEntity: GameInfoEntity) {
        // Game info without appInfo leaves the header and the tabs as they were.
        val info = gameInfoEntity.appInfo ?: return
        app = info.app
        appPackage = info.androidPackage
        header.ivAppIcon.setIconImage(app?.icon)
        header.tvAppName.text = app?.name
        header.tvAppSize.text = appPackage?.sizeStr
        // Old keywords are removed first so a reload doesn't add them twice. A null keyword list
        // leaves the row empty.
        header.tvAppDetailsKeyWork.removeAllViews()
        info.appKeywords?.forEach { k ->
            header.tvAppDetailsKeyWork.addView(TextView(this).apply { text = k?.word })
        }
        // For example, with 3 gift bags the lists end as [详情, 礼包], [0, 3] and two pages, the
        // second reading 礼包 3 个.
        title_2.clear()
        number.clear()
        pages.clear()
        title_2.add("详情")
        number.add(0)
        pages.add(page(app?.summary))
        title_2.add("礼包")
        // Missing surround info or a missing count gives a badge of 0.
        val gifts = gameInfoEntity.peripheralInfo?.giftBagNum ?: 0
        number.add(gifts)
        pages.add(page("礼包 $gifts 个"))
        // Tells the indicator's adapter that the titles and counts changed, so the tabs redraw.
        navigator.adapter.notifyDataSetChanged()
        // Every setData, reloads included, goes back to the first tab.
        selectTab(0)
    }

    private fun page(text: String?) =
        AppDetailPageFragment().apply { arguments = Bundle().apply { putString("text", text) } }

    /** Shows the page of tab index and moves the indicator to it. */
    fun selectTab(index: Int) {
        magicIndicator.onPageSelected(index)
        // An index past the pages, such as any index before setData has run, only moves the
        // indicator.
        pages.getOrNull(index)?.let {
            // commitAllowingStateLoss lets the swap run even after the activity's state has been
            // saved; the swap is then not restored.
            supportFragmentManager.beginTransaction().replace(R.id.fl_page, it).commitAllowingStateLoss()
        }
    }

    /**
     * An app the plugin's sandbox holds (its own list of apps, or, before the plugin has told it, an
     * app marked installed that the device lacks) starts there; a downloaded package goes into that
     * sandbox, after the plugin's download dialog when the plugin is missing or older than the update
     * check's; otherwise the download record goes on (an app installed on the device opens there).
     */
    private fun onAction() {
        // Until appPackage is known there is no record, and a tap does nothing.
        val info = record() ?: return
        // return with onPlugin's Unit ends onAction, so a sandboxed app is only started. The
        // launch waits for the plugin's bind when it isn't connected.
        if (inSandbox(info)) return onPlugin { Mod64Utils.instance.launchAloneMod(false, info.apppackagename, null) }
        // A record that isn't downloaded, or whose apk file is gone, goes to startDownload, so a
        // deleted apk is fetched again.
        if (!DownUtil.isDownloaded(info.state, info.appstatus) || !FileUtil.exists(info.apksavedpath)) {
            BuildAppInfoBiz.startDownload(this, info, true)
            return
        }
        // type is 0 when the plugin isn't installed and 1 when checkBMVirtualVersion is true.
        // Otherwise the plugin is current, the dialog is skipped and the package is added at once.
        val type = when {
            !Mod64Utils.instance.checkAppInstalled(this) -> 0
            Mod64Utils.instance.checkBMVirtualVersion(this) -> 1
            else -> return startPlug(info)
        }
        // Read after the type is chosen. Its packageUrl and updateContent fill the dialog and may
        // both be null.
        val update = Mod64Utils.instance.getMod64Info(this)
        vm.showDownload32Dialog(this, supportFragmentManager, update?.packageUrl, type, update?.updateContent) {
            // After the dialog, the package is added only for an installed plugin (type 1) whose
            // update isn't of updateType 1; a null update counts as not 1. With type 0 nothing
            // more happens here.
            if (type != 0 && update?.updateType != 1) startPlug(info)
        }
    }

    /**
     * Adds the package to the plugin's sandbox, binding the plugin first; StartPlugAction takes the
     * answer, which comes on another thread.
     */
    private fun startPlug(info: AppInfo) {
        // Kept in a field so dismissProgressDialog can close it once the add's answer is handled.
        progressDialog = BMDialogUtils.createProgressDialog(this, "游戏添加中...").create().apply { show() }
        val action = StartPlugAction(this, info)
        // Set before addModApp is called, so an early answer still finds it. Each startPlug
        // replaces the callback of the one before.
        Mod64Utils.instance.isAddSuccess = { runOnUiThread { action(it) } }
        onPlugin { Mod64Utils.instance.addModApp(info.apppackagename, info.apksavedpath, false) }
    }

    /**
     * Runs work on the plugin, binding it first; once bound the work runs, and the callback is
     * spent, so a later bind elsewhere runs nothing.
     */
    private fun onPlugin(work: () -> Unit) {
        val plugin = Mod64Utils.instance
        if (plugin.isConnect()) return work()
        // If onPlugin is called again before the bind, this callback is replaced, so only the
        // latest work runs.
        plugin.isBindSuccess = {
            plugin.isBindSuccess = null
            work()
        }
        plugin.start64OnePixelActivity(this)
    }

    /**
     * && binds tighter than ||, so either condition is enough: the package is in appInstallApk, or
     * its status is 2 while the device lacks it.
     */
    private fun inSandbox(info: AppInfo) = Mod64Utils.instance.appInstallApk.contains(info.apppackagename) ||
        info.appstatus == 2 && !AppUtil.isInstalled(this, info.apppackagename)

    /** The app's download record, once the app is known. */
    private fun record() = appPackage?.let { BuildAppInfoBiz.initAppInfo(it, app?.name, app?.icon, app?.startMode ?: 0) }

    /**
     * The action button, from the app's download record: 启动 for an app in the plugin's sandbox or on
     * the device, else the record's state (下载 and the package's size, the percent, 安装 ...).
     */
    fun initDownStatus(info: AppInfo? = record()) {
        info ?: return
        // Setting appstatus to 2 changes the record passed in, including one taken from a progress
        // event.
        if (inSandbox(info)) info.appstatus = 2
        // The size part is empty until appPackage is known.
        btnDown.downString = "下载 ${appPackage?.sizeStr ?: ""}"
        btnDown.setText(info)
    }

    /** A download's progress redraws the button when it is this app's. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: NotifyProgressEvent) {
        // Events whose object isn't an AppInfo are ignored.
        val info = event.`object` as? AppInfo ?: return
        // Matched by package name, so progress for other apps leaves this button alone.
        if (info.apppackagename == appPackage?.packageName) initDownStatus(info)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    fun dismissProgressDialog() {
        // Cleared after dismissing, so a second call does nothing.
        progressDialog?.dismiss()
        progressDialog = null
    }
}
