/*
 * A base fragment that runs a pull-to-refresh list page from a paging view model. On lazy init it
 * finds the refresh layout and RecyclerView in the fragment's view, attaches the subclass adapter,
 * shows a loading state and requests the first page. observe subscribes to the view model's live
 * data and sends each outcome to loadSuccess, showNoDataView or showErrorView. Each of these stops
 * the refresh animation, then either fills the adapter or shows a status page, through loadService
 * when it is set and otherwise as an inflated adapter empty view.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.angel.nrzs.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torvenix.bamenshenqi.download.utils.BmNetWorkUtils
import com.kingja.loadsir.core.LoadService
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.drasalia.basecommonlib.base.BasePageLoadViewModel
import com.drasalia.basecommonlib.base.fragment.LazyVmFragment
import com.drasalia.basecommonlib.callback.EmptyCallback
import com.drasalia.basecommonlib.callback.ErrorCallback
import com.drasalia.basecommonlib.callback.LoadingCallback
import com.drasalia.basecommonlib.callback.TimeoutCallback
import com.drasalia.basecommonlib.interfaces.BaseLoadPageContract
import com.drasalia.basecommonlib.utils.BmGlideUtils

/**
 * T is the item type held by the adapter and delivered by the view model; Y is the binding type
 * passed on to LazyVmFragment.
 */
abstract class BasePageLoadFragment<T, Y : ViewDataBinding> : LazyVmFragment<Y>(), BaseLoadPageContract.View {

    companion object {
        protected const val PAGE_SIZE = 10
    }
    //第一个页码为1
    protected var pageNum: Int = 1

    private var refreshLayout: SmartRefreshLayout? = null

    private var recyclerView: RecyclerView? = null

    private var adapter: BaseQuickAdapter<T, BaseViewHolder>? = null

    /**
     * While this stays null, the loading, empty and error states fall back to layouts set as the
     * adapter's empty view.
     */
    protected var loadService: LoadService<*>? = null

    /**
     * Subclasses can override this to false to skip the loading state shown before the first
     * refresh.
     */
    open var isShowLoadingView: Boolean = true

    override fun lazyInit() {
        refreshLayout = baseView?.findViewById(getRefreshLayoutId())
        recyclerView = baseView?.findViewById(getRecyclerViewId())
        recyclerView?.layoutManager = getRecycleViewLayoutManager()

        // The adapter is set before refresh is called, because loadSuccess returns early while the
        // adapter is null.
        adapter = getSelfAdapter()
        recyclerView?.adapter = adapter

        refreshLayout?.run {
            setOnRefreshListener(object : OnRefreshListener{
                override fun onRefresh(it: RefreshLayout) {
                    this@BasePageLoadFragment.refresh()
                }
            })
            // Load more is off in the layout, so paging past the first page happens only when a
            // subclass calls loadMore.
            setEnableLoadMore(false)
        }

        // initView runs after the adapter is attached and before the first request, so subclass
        // setup can use both.
        initView()

        if (isShowLoadingView) {
            showLoadingView()
        }

        refresh()
    }

    open fun getRecycleViewLayoutManager() : RecyclerView.LayoutManager {
        return LinearLayoutManager(context)
    }

    /**子类需要注册下拉刷新的id*/
    protected abstract fun getRefreshLayoutId(): Int

    /**子类需要注册recycleView的id*/
    protected abstract fun getRecyclerViewId(): Int

    protected abstract fun getSelfAdapter(): BaseQuickAdapter<T,BaseViewHolder>

    abstract fun getViewModel(): BasePageLoadViewModel<T>?

    protected open fun initView(){}

    /**
     * Results come back later through the live data subscribed in observe, not as a return value.
     */
    open fun refresh() {
        getViewModel()?.refresh()
    }

    protected fun loadMore() {
        getViewModel()?.run {
            loadMore()
        }
    }

    override fun showLoadingView() {
        loadService?.run {
            showCallback(LoadingCallback::class.java)
        } ?: recyclerView?.let {
            setEmptyView(
                layoutInflater.inflate(
                    R.layout.view_default_page_loading,
                    recyclerView?.parent as ViewGroup, false
                )
            )
        }
    }

    open fun openServiceSuccess(list: List<T>?){}

    /**
     * With isRefresh true the list replaces the adapter data; otherwise only a non-empty list is
     * appended. For example, a first page of 10 items replaces the content, and a later page of 0
     * items leaves it unchanged.
     */
    open fun loadSuccess(isRefresh : Boolean, list: List<T>?){
        //关闭本次刷新
        refreshLayout?.finishRefresh(true)

        // Without an adapter the method stops here, and openServiceSuccess is not called.
        adapter?: return
        when(isRefresh){
            true->{
                loadService?.showSuccess()
                adapter?.setNewData(list as MutableList<T>?)
            } else -> {
            list?.let {
                if (it.isNotEmpty()){
                    adapter?.addData(it)
                }
            }
        }

        }
        list?.size

        // This hook gets the same list after the adapter update, for both refreshes and appends.
        openServiceSuccess(list)
    }

    override fun loadMoreFail(){}

    override fun loadMoreEnd(){}

    override fun showNoDataView() {
        refreshLayout?.finishRefresh(true)

        // When BmGlideUtils.checkContext reports true for the activity, the method leaves before
        // touching any views.
        if (BmGlideUtils.checkContext(activity)) return

        loadService?.run {
            showCallback(EmptyCallback::class.java)
        } ?: refreshLayout?.let {
            val layoutInflater = LayoutInflater.from(activity)
            setEmptyView(
                layoutInflater.inflate(
                    R.layout.view_default_page_no_data,
                    recyclerView?.parent as ViewGroup,
                    false
                )
            )
        }
    }

    override fun showErrorView(msg: String?) {
        refreshLayout?.finishRefresh(false)

        if (BmGlideUtils.checkContext(activity)) return
        if (loadService != null) {
            // Connectivity picks the callback: when connected, ErrorCallback; when not connected,
            // TimeoutCallback.
            val callBack = when(BmNetWorkUtils.isConnected()){
                true->{
                    ErrorCallback::class.java
                } else ->{
                TimeoutCallback::class.java
            }
            }

            loadService?.showCallback(callBack)
        } else recyclerView?.let {
            // The same check picks the fallback layout: the load-failure page when connected, the
            // network-error page otherwise.
            val view = when(BmNetWorkUtils.isConnected()){
                true -> {
                    val layoutInflater = LayoutInflater.from(activity)

                    layoutInflater.inflate(
                        R.layout.view_default_page_load_failure,
                        recyclerView?.parent as ViewGroup, false
                    )
                }
                else -> {
                    val layoutInflater = LayoutInflater.from(activity)

                    layoutInflater.inflate(
                        R.layout.view_default_page_net_work_error,
                        recyclerView?.parent as ViewGroup, false
                    )
                }

            }
            setEmptyView(view)

            // Both layouts must contain this retry TextView, since the lookup result is used
            // without a null check. Tapping it shows the loading state and refreshes again.
            view.findViewById<TextView>(R.id.id_tv_defaultPage_loadFailure_reTry)
                .setOnClickListener(object : View.OnClickListener{
                    override fun onClick(view: View?) {
                        showLoadingView()
                        refresh()
                    }
                })
        }
    }

    /**
     * The current items are cleared and the adapter notified first, so the status page replaces
     * the list instead of sitting beside old rows.
     */
    private fun setEmptyView(inflate: View) {
        adapter?.data?.clear()
        adapter?.notifyDataSetChanged()
        adapter?.setEmptyView(inflate)
    }

    override fun observe() {
        getViewModel()?.loadLiveData?.observe(this,
            Observer<List<T>> {
                // A result counts as a refresh only when the view model's page is 1, so the first
                // page replaces content and any later page appends.
                loadSuccess(getViewModel()?.page == 1, it)
            })

        getViewModel()?.loadMoreEndLiveData?.observe(this,
            Observer<Unit> {
                loadMoreEnd()
            })

        getViewModel()?.loadMoreFailLiveData?.observe(this,
            Observer<Unit> {
                loadMoreFail()
            })

        getViewModel()?.emptyLiveData?.observe(this,
            Observer<Unit> {
                showNoDataView()
            })

        getViewModel()?.errorLiveData?.observe(this,
            Observer<String> {
                showErrorView(it)
            })
    }

    /**需要手动设置刷新*/
    fun setEnableRefresh(enable : Boolean){
        // Before lazyInit has found the refresh layout, this call has no effect.
        refreshLayout?.setEnableRefresh(enable)
    }
}
