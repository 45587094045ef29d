/*
 * Shows a paged list of apps for one column, with each row's download button kept in step with its
 * download. initViewModel creates AppCommonVM, and initView fills its appCommonParams from the
 * fragment arguments. The base page-load fragment then does the paging through getViewModel,
 * getSelfAdapter and the recycler and refresh ids. Download events reach the adapter through
 * updateProgress, handleExcption and handleAppDelete. Because vm is reached through vm?., the
 * params are set only when initViewModel has run before initView.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.fragment

import android.os.Bundle
import com.angel.nrzs.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.drasalia.basecommonlib.base.BasePageLoadViewModel
import com.drasalia.basecommonlib.bean.AppInfoEntity
import com.drasalia.basecommonlib.utils.PublicParamsUtils
import com.drasalia.downframework.data.entity.AppInfo
import com.lanberix.assistant.databinding.FragmentAppCommonListBinding
import com.torvenix.downframework.ui.fragments.BaseObserverPageLoadFragment
import com.zaldetec.kaifaban.guagua.activity.bt.adapter.AppCommonAdapter
import com.zaldetec.kaifaban.guagua.activity.bt.vm.AppCommonVM

/**
 * The common app list: the column of the argument manage_dataid (filtered by
 * jump_common_list_filter, with the list code and category when given), paged, with download
 * buttons that follow the downloads.
 */
class AppCommonListFragment : BaseObserverPageLoadFragment<AppInfoEntity, FragmentAppCommonListBinding>() {

    private var vm: AppCommonVM? = null
    private var mAdapter: AppCommonAdapter? = null

    override fun initViewModel() {
        vm = getFragmentViewModel(AppCommonVM::class.java)
    }

    override fun getLayoutId(): Int = R.layout.fragment_app_common_list

    override fun initView() {
        val args = arguments ?: Bundle()
        // The public params come first, then the list's own keys. dataId falls back to 0 and each
        // page asks for 10 apps. The optional strings are put only when present, so a missing
        // filter, code or category leaves its key out instead of sending null.
        vm?.appCommonParams = PublicParamsUtils.getPublicParams(context).apply {
            put("dataId", args.getInt("manage_dataid", 0))
            put("pageSize", 10)
            args.getString("jump_common_list_filter")?.let { put("filterRule", it) }
            args.getString("code")?.let { put("code", it) }
            args.getString("categoryId")?.let { put("categoryId", it) }
        }
    }

    override fun getViewModel(): BasePageLoadViewModel<AppInfoEntity>? = vm

    override fun getSelfAdapter(): BaseQuickAdapter<AppInfoEntity, BaseViewHolder> {
        val adapter = AppCommonAdapter(mutableListOf(), false)
        // Kept so that download events reach the same adapter the base fragment shows.
        mAdapter = adapter
        return adapter
    }

    override fun getRecyclerViewId(): Int = R.id.recycler_view

    override fun getRefreshLayoutId(): Int = R.id.refreshLayout

    override fun updateProgress(obj: Any?): Int {
        mAdapter?.updateProgress(obj as AppInfo?)
        return 0
    }

    override fun handleExcption(event: Any?) {
        mAdapter?.showException(event as AppInfo?)
    }

    /**
     * A deleted app goes through the same showException call as a failed download.
     */
    override fun handleAppDelete(event: Any?) {
        mAdapter?.showException(event as AppInfo?)
    }

    companion object {
        /**
         * initView reads manage_dataid as an int and jump_common_list_filter, code and categoryId
         * as optional strings from args.
         */
        @JvmStatic
        fun getInstance(args: Bundle): AppCommonListFragment =
            AppCommonListFragment().apply { arguments = args }
    }
}
