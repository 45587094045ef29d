package com.torvenix.downframework.ui.activity

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.drasalia.basecommonlib.R
import com.drasalia.basecommonlib.base.BasePageLoadViewModel
import com.drasalia.basecommonlib.base.activity.BmBaseActivity
import com.drasalia.basecommonlib.forum.event.NotifyAppDeleteEvent
import com.drasalia.basecommonlib.forum.event.NotifyExceptionEvent
import com.drasalia.basecommonlib.forum.event.NotifyProgressEvent
import com.drasalia.basecommonlib.interfaces.BaseLoadPageContract
import com.drasalia.basecommonlib.view.CustomLoadMoreView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.torvenix.downframework.manage.MessageManage
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * A screen with one paged list (the activity counterpart of BaseObserverPageLoadFragment): the
 * view model's pages fill the adapter, pull-to-refresh reloads page 1, scrolling to the end loads
 * the next page, and while the screen lives each download's progress, failure and removal reach
 * updateProgress, handleExcption and handleAppDelete on the main thread.
 */
abstract class BaseObserverPageLoadActivity<T, B : ViewDataBinding> : BmBaseActivity<B>(),
    BaseLoadPageContract.View {

    private var recyclerView: RecyclerView? = null
    private var refreshLayout: SmartRefreshLayout? = null
    private var adapter: BaseQuickAdapter<T, BaseViewHolder>? = null

    abstract fun getViewModel(): BasePageLoadViewModel<T>?
    abstract fun getRefreshLayoutId(): Int
    abstract fun getRecyclerViewId(): Int
    abstract fun getSelfAdapter(): BaseQuickAdapter<T, BaseViewHolder>

    override fun initView() {
        MessageManage.getInstance().init(this)
        EventBus.getDefault().register(this)
        refreshLayout = findViewById(getRefreshLayoutId())
        recyclerView = findViewById(getRecyclerViewId())
        recyclerView?.layoutManager = LinearLayoutManager(this)
        val adapter = getSelfAdapter()
        this.adapter = adapter
        adapter.loadMoreModule.setOnLoadMoreListener { getViewModel()?.loadMore() }
        adapter.loadMoreModule.loadMoreView = CustomLoadMoreView()
        recyclerView?.adapter = adapter
        refreshLayout?.setOnRefreshListener { refresh() }
        refreshLayout?.setEnableLoadMore(false)
    }

    override fun loadData() {
        showLoadingView()
        refresh()
    }

    private fun refresh() {
        adapter?.loadMoreModule?.isEnableLoadMore = false
        getViewModel()?.refresh()
    }

    override fun observe() {
        val vm = getViewModel() ?: return
        vm.loadLiveData.observe(this) { data ->
            refreshLayout?.finishRefresh(true)
            adapter?.loadMoreModule?.isEnableLoadMore = true
            if (vm.page == 1) {
                adapter?.setNewInstance(data?.toMutableList())
            } else if (!data.isNullOrEmpty()) {
                adapter?.addData(data)
            }
            if (vm.page == 1 && (data?.size ?: 0) < 10) {
                adapter?.loadMoreModule?.loadMoreEnd(true)
            } else {
                adapter?.loadMoreModule?.loadMoreComplete()
            }
        }
        vm.loadMoreEndLiveData.observe(this) { loadMoreEnd() }
        vm.loadMoreFailLiveData.observe(this) { loadMoreFail() }
        vm.emptyLiveData.observe(this) { showNoDataView() }
        vm.errorLiveData.observe(this) { showErrorView(it) }
    }

    override fun showLoadingView() {
        showPage(R.layout.view_default_page_loading)
    }

    override fun showNoDataView() {
        refreshLayout?.finishRefresh(true)
        showPage(R.layout.view_default_page_no_data)
    }

    override fun showErrorView(msg: String?) {
        refreshLayout?.finishRefresh(false)
        showPage(R.layout.view_default_page_load_failure)
            ?.findViewById<TextView>(R.id.id_tv_defaultPage_loadFailure_reTry)
            ?.setOnClickListener { loadData() }
    }

    override fun loadMoreFail() {
        adapter?.loadMoreModule?.loadMoreFail()
    }

    override fun loadMoreEnd() {
        adapter?.loadMoreModule?.loadMoreEnd()
    }

    private fun showPage(layoutId: Int): android.view.View? {
        val list = recyclerView ?: return null
        val page = LayoutInflater.from(this).inflate(layoutId, list.parent as ViewGroup, false)
        adapter?.data?.clear()
        adapter?.notifyDataSetChanged()
        adapter?.setEmptyView(page)
        return page
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: NotifyProgressEvent) {
        event.`object`?.let { updateProgress(it) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: NotifyExceptionEvent) {
        event.`object`?.let { handleExcption(it) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: NotifyAppDeleteEvent) {
        event.`object`?.let { handleAppDelete(it) }
    }

    open fun updateProgress(obj: Any?): Int = 0

    open fun handleExcption(obj: Any?) {}

    open fun handleAppDelete(obj: Any?) {}

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
