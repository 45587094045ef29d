package com.lanberix.assistant.ui.activity.appdetail

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.drasalia.basecommonlib.bean.AppEntity
import com.drasalia.basecommonlib.bean.AppInfoEntity
import com.drasalia.basecommonlib.bean.AppPackageEntity
import com.drasalia.basecommonlib.bean.GameInfoEntity
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import com.lanberix.assistant.R
import com.lanberix.assistant.databinding.ViewAppDetailsHeaderBinding
import com.lanberix.assistant.databinding.ViewAppDetailsHeaderBindingImpl
import com.lanberix.assistant.vm.appdetail.AppDetailVM
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

/**
 * 应用详情 (/app/BmAppDetailActivity, extra "appId" as a string): the app's header (icon, name,
 * size, keywords) from its detail, and the tabs "详情" and "礼包", the gift tab badged with the
 * app's gift-bag count from its surround info; a tab shows its page below.
 */
class BmAppDetailActivity : AppCompatActivity() {

    var loadService: LoadService<*>? = null
    var infoEntity: AppInfoEntity? = null
    var appId = 0
    var mFlag = false
    var app: AppEntity? = null
    var appPackage: AppPackageEntity? = null
    val title_2: MutableList<String?> = TitleListProvider()
    val number: MutableList<Int> = NumberListProvider()
    private val pages: MutableList<String?> = TitleListProvider()
    private var progressDialog: Dialog? = null
    private val vm = AppDetailVM()
    lateinit var header: ViewAppDetailsHeaderBinding
    lateinit var magicIndicator: MagicIndicator
    lateinit var tvPage: TextView
    lateinit var tvDown: TextView
    private lateinit var navigator: CommonNavigator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bm_app_detail)
        appId = intent.getStringExtra("appId")?.toIntOrNull() ?: 0
        val headerView = LayoutInflater.from(this).inflate(R.layout.view_app_details_header, null)
        findViewById<FrameLayout>(R.id.fl_header).addView(headerView)
        header = ViewAppDetailsHeaderBindingImpl(null, headerView)
        magicIndicator = findViewById(R.id.magic_indicator)
        tvPage = findViewById(R.id.tv_page)
        tvDown = findViewById(R.id.tv_down)
        navigator = CommonNavigator(this)
        navigator.setAdapter(MagicIndicatorAdapter(this))
        magicIndicator.setNavigator(navigator)
        loadService = LoadSir.getDefault().register(findViewById(R.id.ll_content)) { load() }
        val observer = AppDetailObserver(vm, this)
        vm.getGameInfo().observe(this) { observer.onChanged(it) }
        load()
    }

    private fun load() {
        loadService?.showCallback(com.drasalia.basecommonlib.callback.LoadingCallback::class.java)
        vm.getAppInfo(mapOf("id" to appId.toString()), mapOf("appId" to appId.toString()))
    }

    fun setData(gameInfoEntity: GameInfoEntity) {
        val info = gameInfoEntity.appInfo ?: return
        app = info.app
        appPackage = info.androidPackage
        header.tvAppName.text = app?.name
        header.tvAppSize.text = appPackage?.sizeStr
        header.tvAppDetailsKeyWork.removeAllViews()
        info.appKeywords?.forEach { k ->
            header.tvAppDetailsKeyWork.addView(TextView(this).apply { text = k?.word })
        }
        title_2.clear()
        number.clear()
        pages.clear()
        title_2.add("详情")
        number.add(0)
        pages.add(app?.summary)
        title_2.add("礼包")
        val gifts = gameInfoEntity.peripheralInfo?.giftBagNum ?: 0
        number.add(gifts)
        pages.add("礼包 $gifts 个")
        navigator.adapter.notifyDataSetChanged()
        selectTab(0)
    }

    /** Shows the page of tab index and moves the indicator to it. */
    fun selectTab(index: Int) {
        magicIndicator.onPageSelected(index)
        tvPage.text = pages.getOrNull(index)
    }

    /** The download line: the package's size once the app is known. */
    fun initDownStatus() {
        tvDown.text = if (appPackage == null) "" else "下载 ${appPackage?.sizeStr ?: ""}"
    }

    fun dismissProgressDialog() {
        progressDialog?.dismiss()
        progressDialog = null
    }
}
