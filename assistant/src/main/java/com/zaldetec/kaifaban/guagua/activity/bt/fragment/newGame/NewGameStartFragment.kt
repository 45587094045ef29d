/*
 * Shows a paged list of newly opened game servers under sticky date headers and keeps each row's
 * download state in step with download events. getSelfAdapter builds the adapter and stores it in
 * mAdapter, and getViewModel hands the page-load base the view model. The header decoration and
 * the event handlers all read mAdapter and do nothing while it is null. Progress, deletion and
 * error events arrive as untyped objects, are cast to AppInfo and are passed to the adapter.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.fragment.newGame

import android.text.TextUtils
import com.angel.nrzs.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lanberix.assistant.databinding.FragmentNewGameStartBinding
import com.torvenix.downframework.data.AppCache
import com.torvenix.downframework.ui.fragments.BaseObserverPageLoadFragment
import com.zaldetec.kaifaban.guagua.activity.bt.adapter.AppColumnListAdapter
import com.zaldetec.kaifaban.guagua.activity.bt.vm.newgame.NewGameStartVM
import com.drasalia.basecommonlib.base.BasePageLoadViewModel
import com.drasalia.basecommonlib.bean.AppInfoEntity
import com.drasalia.basecommonlib.widget.StickyDecoration
import com.drasalia.downframework.data.entity.AppInfo

/**
 * 最新开服
 */
class NewGameStartFragment : BaseObserverPageLoadFragment<AppInfoEntity, FragmentNewGameStartBinding>() {
    private var mAdapter: AppColumnListAdapter? = null
    private var newGameStartVM: NewGameStartVM? = null

    override fun initViewModel() {
        newGameStartVM = getFragmentViewModel(NewGameStartVM::class.java)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_new_game_start
    }

    override fun initView() {
        if (baseBinding != null && baseBinding!!.newGameRecyclerView != null) {
            // The decoration looks up mAdapter on each header request, so it always uses the
            // adapter that getSelfAdapter stored last.
            baseBinding!!.newGameRecyclerView.addItemDecoration(object : StickyDecoration(context) {
                override fun getStickyHeaderName(pos: Int): String {
                    // The header is the row's date text as given. It is "" when pos is out of
                    // range or the date is empty.
                    if (mAdapter != null && pos < (mAdapter?.data?.size ?: 0)
                            && !TextUtils.isEmpty(mAdapter?.data?.get(pos)?.date)) {
                        return mAdapter?.data?.get(pos)?.date.toString()
                    }
                    return ""
                }
            })
        }
    }

    /**
     * 更新进度
     *
     * @param obj 传入的app
     */
    override fun updateProgress(obj: Any?): Int {
        // The cast accepts null. A null app falls back to id 0L for the AppCache check, and
        // progress reaches the adapter only for ids that AppCache contains.
        val app = obj as AppInfo?
        if (AppCache.isContainId(app?.appid ?: 0L)) {
            if (mAdapter != null) {
                mAdapter?.updateProgress(app)
            }
        }
        // The parent still runs for every app, whether or not the list was updated.
        return super.updateProgress(obj)
    }

    /**
     * 处理app删除
     *
     * @param obj
     */
    override fun handleAppDelete(obj: Any?) {
        // Deletion reuses updateProgress with no AppCache check, so every deleted app is passed to
        // the adapter.
        val app = obj as AppInfo?
        if (mAdapter != null) {
            mAdapter?.updateProgress(app)
        }
    }

    /**
     * 出现异常，比如：卸载，下载失败等
     *
     * @param event 传入app
     */
    override fun handleExcption(event: Any?) {
        // Only apps known to AppCache get the error shown. Unlike updateProgress, this handler
        // never calls the parent.
        val app = event as AppInfo?
        if (AppCache.isContainId(app?.appid ?: 0L)) {
            if (mAdapter != null) {
                mAdapter?.showException(app)
            }
        }
    }

    override fun getViewModel(): BasePageLoadViewModel<AppInfoEntity>? {
        return newGameStartVM
    }

    override fun getSelfAdapter(): BaseQuickAdapter<AppInfoEntity, com.chad.library.adapter.base.viewholder.BaseViewHolder> {
        // The new_game_start text is passed to the adapter as this list's label.
        mAdapter = AppColumnListAdapter(context, null, getString(R.string.new_game_start))
        return mAdapter!!
    }

    override fun getRecyclerViewId(): Int {
        return R.id.new_game_recycler_view
    }

    override fun getRefreshLayoutId(): Int {
        return R.id.new_game_refresh_layout
    }

    companion object {
        /**
         * The fragment takes no arguments, so no bundle is set.
         */
        fun newInstance(): NewGameStartFragment {
            return NewGameStartFragment()
        }
    }
}
