/*
 * Shows the new-game top list as a paged, pull-to-refresh RecyclerView fed by NewGameTopVM, and
 * keeps each row's download state in step with download events. newInstance puts the data id in
 * the arguments, and initView copies it into the view model. That step needs initViewModel to have
 * run first, since newGameTopVM is null until then. getSelfAdapter creates the
 * AppColumnListAdapter and keeps it in mAdapter, so the progress, delete and exception callbacks
 * do nothing until the base class has asked for the adapter.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.fragment.newGame

import android.os.Bundle
import com.angel.nrzs.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanberix.assistant.databinding.FragmentNewGameTopBinding
import com.torvenix.downframework.data.AppCache
import com.torvenix.downframework.ui.fragments.BaseObserverPageLoadFragment
import com.zaldetec.kaifaban.guagua.activity.bt.adapter.AppColumnListAdapter
import com.zaldetec.kaifaban.guagua.activity.bt.vm.newgame.NewGameTopVM
import com.drasalia.basecommonlib.base.BasePageLoadViewModel
import com.drasalia.basecommonlib.bean.AppInfoEntity
import com.drasalia.downframework.data.entity.AppInfo

open class NewGameTopFragment() : BaseObserverPageLoadFragment<AppInfoEntity, FragmentNewGameTopBinding>() {
    private var mDataId: String? = null
    private var newGameTopVM: NewGameTopVM? = null
    private var mAdapter: AppColumnListAdapter? = null

    override fun initViewModel() {
        newGameTopVM = getFragmentViewModel(NewGameTopVM::class.java)
    }

    override fun getLayoutId(): Int? {
        return R.layout.fragment_new_game_top
    }

    override fun initView() {
        if (arguments != null) {
            mDataId = arguments?.getString(DATA_ID)
            // If initViewModel has not run yet, the safe call skips this assignment and the view
            // model never gets the id.
            newGameTopVM?.dataId = mDataId
        }
    }

    /**
     * 下载更新进度
     */
    override fun updateProgress(obj: Any?): Int {
        // A non-null object that is not an AppInfo throws ClassCastException here, while a null
        // object passes through as null.
        val appInfo: AppInfo? = obj as AppInfo?
        if (AppCache.isContainId(appInfo?.appid?:-1)) {
            mAdapter?.updateProgress(appInfo)
        }
        // The base class result is returned whether or not the adapter was updated.
        return super.updateProgress(obj);
    }

    override fun handleAppDelete(obj: Any?) {
        val appInfo: AppInfo? = obj as AppInfo?
        if (mAdapter == null) {
            return
        }
        // Deletion reuses the adapter's progress update, without the AppCache check that
        // updateProgress applies.
        mAdapter?.updateProgress(appInfo)
    }

    /**
     * 下载异常更新状态
     */
    override fun handleExcption(obj: Any?) {
        val appInfo: AppInfo? = obj as AppInfo?
        if (AppCache.isContainId(appInfo?.appid ?: -1)) {
            mAdapter?.showException(appInfo)
        }
    }

    override fun getViewModel(): BasePageLoadViewModel<AppInfoEntity>? {
        return newGameTopVM
    }

    override fun getSelfAdapter(): BaseQuickAdapter<AppInfoEntity, BaseViewHolder> {
        // Each call builds a new adapter and replaces mAdapter, so the event handlers only reach
        // the most recently created one.
        mAdapter = AppColumnListAdapter(context, null, "新游top榜")
        return mAdapter!!
    }

    override fun getRecyclerViewId(): Int {
        return R.id.new_game_top_recycler_view
    }

    override fun getRefreshLayoutId(): Int {
        return R.id.new_game_top_refresh_layout
    }

    companion object {
        private const val DATA_ID = "data_id"
        private const val PAGE_SIZE = 10
        fun newInstance(dataId: String?): NewGameTopFragment {
            val fragment = NewGameTopFragment()
            val bundle = Bundle()
            bundle.putString(DATA_ID, dataId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
