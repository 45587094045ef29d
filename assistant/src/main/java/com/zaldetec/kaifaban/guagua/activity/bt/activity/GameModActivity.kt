/*
 * Lists recommended apps through a paged list screen whose loading and refresh are run by the base
 * class using `AppCommonVM`. `initViewModel` must create the view model before `getViewModel` or
 * `loadData` can reach it. `loadData` sets the fixed request parameters before the base class
 * loads. Download callbacks and `NotifyAppStartDownEvent` update the `AppCommonAdapter` rows and
 * the action bar's download status indicator.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.activity

import android.content.Intent
import android.view.View

import com.angel.nrzs.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanberix.assistant.databinding.ActivityGameModBinding
import com.torvenix.bamenshenqi.mvp.ui.activity.download.DownloadManagerActivity
import com.torvenix.downframework.android.interfaces.NotifyAppStartDownEvent
import com.torvenix.downframework.ui.activity.BaseObserverPageLoadActivity
import com.torvenix.downframework.utils.DownUtil
import com.zaldetec.kaifaban.guagua.activity.bt.adapter.AppCommonAdapter
import com.zaldetec.kaifaban.guagua.activity.bt.vm.AppCommonVM
import com.drasalia.basecommonlib.base.BasePageLoadViewModel
import com.drasalia.basecommonlib.bean.AppInfoEntity
import com.drasalia.basecommonlib.interfaces.NoDoubleClickListener
import com.drasalia.basecommonlib.utils.PublicParamsUtils
import com.drasalia.downframework.data.entity.AppInfo

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 *   更多游戏 *
 */
class GameModActivity : BaseObserverPageLoadActivity<AppInfoEntity, ActivityGameModBinding>() {

    override fun getViewModel(): BasePageLoadViewModel<AppInfoEntity>? {
        // This returns null until `initViewModel` has run.
        return appCommonVM as BasePageLoadViewModel<AppInfoEntity>?
    }

    private var appCommonVM: AppCommonVM? = null

    private var dataId = 0L
    override fun getRefreshLayoutId(): Int {
        return R.id.refreshLayout;
    }

    override fun getRecyclerViewId(): Int {
        return R.id.recycler_view
    }

    override fun getLayoutId(): Int? {
        return R.layout.activity_game_mod
    }

    override fun initViewModel() {
        appCommonVM = getActivityViewModel(AppCommonVM::class.java)
    }

    override fun initView() {
        super.initView()
        // Read as an Int extra and widened to Long; it falls back to 0 when the extra or the
        // extras bundle is missing.
        dataId = intent.extras?.getInt("manage_dataid", 0)?.toLong() ?: 0L
        // `title` is declared further down, but property initializers run in the constructor, so
        // it already holds its text here.
        binding?.actionBar?.setMiddleTitle(title, R.color.black_000000)
        binding?.actionBar?.setBackBtnResource(R.drawable.back_black)
        binding?.actionBar?.backBtn?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })
        binding?.actionBar?.setRightBtnResource(R.drawable.ic_download_black, true)
        binding?.actionBar?.rightBtn?.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View) {
                startActivity(Intent(this@GameModActivity, DownloadManagerActivity::class.java))
            }
        })
        initDownStatus()
    }

    private fun getParams_2(): MutableMap<String, Any> {

        return PublicParamsUtils.getPublicParams(this).apply {
            put("dataId", 3691)
            put("filterRule", 0)
            put("packageSizeStart", 0)
            // `Long.MAX_VALUE` as the end leaves the package size range with no upper bound;
            // `pageSize` asks for 10 items per page.
            put("packageSizeEnd", Long.MAX_VALUE)
            put("pageSize", 10)
        }

    }

    private fun initDownStatus() {
        DownUtil.initDownStatus(binding?.actionBar)
    }

    override fun loadData() {
        // The parameters must be set before `super.loadData()` so the first request already uses
        // them.
        appCommonVM?.appCommonParams = getParams_2()
        super.loadData()
    }

    override fun getSelfAdapter(): BaseQuickAdapter<AppInfoEntity, BaseViewHolder> {
        // Kept in `mAdapter` so the download callbacks below can reach the rows; before this runs,
        // those callbacks do nothing through `?.`.
        mAdapter = AppCommonAdapter(mutableListOf(), false)
        return mAdapter as AppCommonAdapter
    }

    private var title = "免费脚本游戏推荐"

    private var mAdapter: AppCommonAdapter? = null

    /**
     * Runs on the main thread, so the action bar can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: NotifyAppStartDownEvent) {
        initDownStatus()
    }

    override fun getClassName(): String {
        return "更多游戏"
    }

    override fun updateProgress(obj: Any?): Int {
        // `obj` must be an `AppInfo` or null, otherwise the cast throws. The method always returns
        // 0.
        mAdapter?.updateProgress(obj as AppInfo?)
        return 0
    }

    override fun handleExcption(obj: Any?) {
        mAdapter?.showException(obj as AppInfo?)
        initDownStatus()
    }

    override fun handleAppDelete(obj: Any?) {
        // A deleted app is handled by the same row refresh as a download error, followed by an
        // action bar status update.
        mAdapter?.showException(obj as AppInfo?)
        initDownStatus()
    }

}
