/*
 * Runs a paged list screen: on lazy init it wires a RecyclerView, a quick adapter with a load-more
 * module and a pull-to-refresh layout, shows a loading page, then asks the view model for the
 * first page. Pull-to-refresh maps to refresh and the adapter's scroll-to-end callback maps to
 * loadMore, both forwarded to the view model. The view model's LiveData streams, subscribed in
 * observe, call back into loadSuccess, loadMoreEnd, loadMoreFail, showNoDataView and
 * showErrorView, which fill the adapter or swap in a status page. Status pages go through
 * loadService when it is set, otherwise through the adapter's empty view.
 */
package com.drasalia.basecommonlib.base.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torvenix.bamenshenqi.download.utils.BmNetWorkUtils
import com.kingja.loadsir.core.LoadService
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.drasalia.basecommonlib.utils.BmGlideUtils
import com.drasalia.basecommonlib.R
import com.drasalia.basecommonlib.base.BasePageLoadViewModel
import com.drasalia.basecommonlib.callback.EmptyCallback
import com.drasalia.basecommonlib.callback.ErrorCallback
import com.drasalia.basecommonlib.callback.LoadingCallback
import com.drasalia.basecommonlib.callback.TimeoutCallback
import com.drasalia.basecommonlib.interfaces.BaseLoadPageContract
import com.drasalia.basecommonlib.view.CustomLoadMoreView

import androidx.databinding.ViewDataBinding

/**
 * description : 列表懒加载fragment基类
 */
abstract class BasePageLoadFragment<T, Y : ViewDataBinding> : LazyVmFragment<Y>(),
    BaseLoadPageContract.View {

    /**
     * These three views stay null until lazyInit runs, which is why every use below goes through a
     * safe call.
     */
    private var recyclerView: RecyclerView? = null

    private var refreshLayout: SmartRefreshLayout? = null

    private var adapter: BaseQuickAdapter<T, BaseViewHolder>? = null

    /**
     * 当前页码
     */
    protected var pageNum = 1

    /**
     * 首次加载时是否显示加载中页面
     */
    open var isShowLoadingView = true

    /**
     * 用于显示其他界面
     *
     * 为空时使用adapter的emptyView显示默认页面
     */
    protected var loadService: LoadService<*>? = null


    companion object {
        /**
         * A first page with fewer items than this ends load-more at once; for example, a refresh
         * returning 7 items calls loadMoreEnd.
         */
        protected const val PAGE_SIZE = 10
    }

    override fun lazyInit() {
        // Looks the views up in baseView, which the parent class stores in onViewCreated, so
        // lazyInit needs the view to already exist.
        refreshLayout = baseView?.findViewById(getRefreshLayoutId())
        recyclerView = baseView?.findViewById(getRecyclerViewId())
        recyclerView?.layoutManager = getRecycleViewLayoutManager()
        adapter = getSelfAdapter()
        adapter?.loadMoreModule?.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                loadMore()
            }
        })

        adapter?.loadMoreModule?.loadMoreView = CustomLoadMoreView()
        recyclerView?.adapter = adapter
        refreshLayout?.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                refresh()
            }
        })
        // The refresh layout's own load-more is turned off so paging only goes through the
        // adapter's load-more module.
        refreshLayout?.setEnableLoadMore(false)
        initView()

        // The placeholder goes up before the first request so the list is not blank while it runs.
        if (isShowLoadingView) {
            showLoadingView()
        }
        refresh()

    }


    open fun getRecycleViewLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(context)
    }

    protected abstract fun getSelfAdapter(): BaseQuickAdapter<T, BaseViewHolder>

    protected abstract fun getRecyclerViewId(): Int

    protected abstract fun getRefreshLayoutId(): Int

    protected open fun initView() {}

    open fun refresh() {
        // Load-more is switched off during a refresh so reaching the bottom cannot ask for a next
        // page while page one is still loading.
        adapter?.loadMoreModule?.isEnableLoadMore = false
        getViewModel()?.refresh()
    }

    protected fun loadMore() {
        adapter?.loadMoreModule?.isEnableLoadMore = true
        getViewModel()?.loadMore()
    }


    override fun showLoadingView() {
        if (loadService != null) {
            loadService?.showCallback(LoadingCallback::class.java)
        } else if (recyclerView != null) {
            // The layout is inflated against the list's parent only for its layout params; it is
            // not attached there but handed to the adapter as its empty view.
            val emptyView = layoutInflater.inflate(
                R.layout.view_default_page_loading,
                recyclerView?.parent as ViewGroup, false
            )
            setEmptyView(emptyView)
        }
    }


    /**
     * isRefresh comes from observe as "view model page equals 1", so a first page replaces the
     * list and later pages are appended.
     */
    open fun loadSuccess(isRefresh: Boolean, data: List<T>?) {
        refreshLayout?.finishRefresh(true)
        if (adapter == null) {
            return
        }

        if (isRefresh) {
            loadService?.showSuccess()
            adapter?.setNewInstance(data as MutableList<T>?)
        } else {
            if (!data.isNullOrEmpty()) {
                adapter?.addData(data)
            }
        }

        val dataSize = data?.size ?: 0

        // Only a short first page ends paging here; later pages of any size call loadMoreComplete,
        // and their end arrives only through loadMoreEndLiveData.
        if (isRefresh && dataSize < PAGE_SIZE) {
            adapter?.loadMoreModule?.loadMoreEnd(isRefresh)
        } else {
            adapter?.loadMoreModule?.loadMoreComplete()
        }

        // Hook for subclasses, called after every successful load, including one with null or
        // empty data.
        openServiceSuccess(data)
    }


    override fun loadMoreFail() {
        adapter?.loadMoreModule?.loadMoreFail()
    }

    override fun loadMoreEnd() {
        adapter?.loadMoreModule?.loadMoreEnd()
    }

    open fun openServiceSuccess(data: List<T>?) {}

    /**
     * Clears the current items first so the adapter shows the empty view, then turns load-more
     * back on.
     */
    private fun setEmptyView(view: View) {
        val data = adapter?.data
        data?.clear()
        adapter?.notifyDataSetChanged()
        adapter?.setEmptyView(view)
        adapter?.loadMoreModule?.isEnableLoadMore = true
    }

    override fun showNoDataView() {
        refreshLayout?.finishRefresh(true)
        // Nothing is shown when BmGlideUtils.checkContext(activity) returns true.
        if (BmGlideUtils.checkContext(activity)) {
            return
        }
        if (loadService != null) {
            loadService?.showCallback(EmptyCallback::class.java)
        } else if (refreshLayout != null) {
            val emptyView = LayoutInflater.from(activity).inflate(
                R.layout.view_default_page_no_data,
                recyclerView?.parent as ViewGroup, false
            )
            setEmptyView(emptyView)
        }
    }

    override fun showErrorView(msg: String?) {
        refreshLayout?.finishRefresh(false)
        if (!BmGlideUtils.checkContext(activity)) {
            if (loadService != null) {
                // With no network connection the timeout page is used; otherwise the generic error
                // page is used.
                loadService?.showCallback(if (!BmNetWorkUtils.isConnected()) TimeoutCallback::class.java else ErrorCallback::class.java)
            } else if (recyclerView != null) {
                val emptyView: View
                if (!BmNetWorkUtils.isConnected()) {
                    emptyView = LayoutInflater.from(activity).inflate(
                        R.layout.view_default_page_net_work_error,
                        recyclerView?.parent as ViewGroup, false
                    )
                } else {
                    emptyView = LayoutInflater.from(activity).inflate(
                        R.layout.view_default_page_load_failure,
                        recyclerView?.parent as ViewGroup, false
                    )
                }
                setEmptyView(emptyView)
                // Both layouts must contain this retry view; a tap shows the loading page again
                // and restarts from page one.
                emptyView.findViewById<TextView>(R.id.id_tv_defaultPage_loadFailure_reTry)
                    .setOnClickListener {
                        showLoadingView()
                        refresh()
                    }
            }

        }

    }

    abstract fun getViewModel(): BasePageLoadViewModel<T>?

    override fun observe() {
        // The data passed on may be null; loadSuccess then treats it as zero items.
        getViewModel()?.loadLiveData?.observe(viewLifecycleOwner, {
            loadSuccess(getViewModel()?.page == 1, it)
        })

        getViewModel()?.loadMoreEndLiveData?.observe(viewLifecycleOwner, {
            loadMoreEnd()
        })

        getViewModel()?.loadMoreFailLiveData?.observe(viewLifecycleOwner, {
            loadMoreFail()
        })

        getViewModel()?.emptyLiveData?.observe(viewLifecycleOwner, {
            showNoDataView()
        })

        getViewModel()?.errorLiveData?.observe(viewLifecycleOwner, {
            showErrorView(it)
        })
    }

    fun setEnableRefresh(enable: Boolean) {
        refreshLayout?.setEnableRefresh(enable)
    }
}
