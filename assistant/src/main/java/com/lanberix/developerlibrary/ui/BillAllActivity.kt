/*
 * Shows one month's income and withdrawal records in a paged list with pull-to-refresh and
 * load-more. The chosen month in time and the page counter pagerNum are shared state. The date
 * dialog, the refresh listener and the load-more listener each set pagerNum before calling
 * getBillAll, which sends the date, page and page size to BillAllPresenter. setBillAll replaces
 * the list on page 1, appends later pages, updates the totals, and shows a hint instead of the
 * list when the first page is empty. A failed load steps pagerNum back so the same page is asked
 * for again, and tapping a row opens BillInfoActivity.
 */
package com.lanberix.developerlibrary.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanberix.developerlibrary.R
import com.lanberix.developerlibrary.adapter.BillAdapter
import com.lanberix.developerlibrary.mvp.contract.BillAllContract
import com.lanberix.developerlibrary.mvp.presenter.BillAllPresenter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.drasalia.basecommonlib.base.BamenMvpActivity
import com.drasalia.basecommonlib.bean.BillAllBean
import com.drasalia.basecommonlib.bean.UserIncomeExpend
import com.drasalia.basecommonlib.dialog.DateSelectDialog
import com.drasalia.basecommonlib.entity.DataObject
import com.drasalia.basecommonlib.utils.DateUtil
import com.drasalia.basecommonlib.utils.MD5Util
import com.drasalia.basecommonlib.view.actionbar.BamenActionBar
import java.util.Date

class BillAllActivity : BamenMvpActivity<BillAllPresenter>(), BillAllContract.View,
    BillAdapter.OnBillItemClick {
    override fun layoutId(): Int {
        return R.layout.activity_bill_all
    }

    private var adapter: BillAdapter? = null
    /**
     * Starts as the current month in yyyy-MM form and is sent unchanged as the date parameter.
     */
    private var time = DateUtil.getDateFormat(Date(),"yyyy-MM")
    private var pagerNum = 1
    private val pagerSize = 10
    override fun onClick(v: View?) {
        when (v) {
            findViewById<TextView>(R.id.tv_time) -> {
                val dialog = DateSelectDialog()
                // Choosing a month resets paging to 1, so the reply replaces the list instead of
                // adding to the previous month's rows.
                dialog.setSelectDateListener(DateSelectDialog.OnSelectDateListener {
                    showLoading()
                    findViewById<TextView>(R.id.tv_time).text = it
                    time = it
                    pagerNum = 1
                    getBillAll()
                })
                dialog.show(supportFragmentManager, "dialogSelect")
            }
        }
    }

    override fun setEvents() {
        findViewById<SmartRefreshLayout>(R.id.srl).setOnLoadMoreListener {
            // The counter goes up before the request, and setBillAll or onError undoes it on
            // failure. For example, if page 3 fails the counter returns to 2, so the next
            // load-more asks for page 3 again.
            pagerNum++
            getBillAll()
        }

        findViewById<SmartRefreshLayout>(R.id.srl).setOnRefreshListener {
            pagerNum = 1
            getBillAll()
        }
        findViewById<RecyclerView>(R.id.rv_bill).layoutManager =
            LinearLayoutManager(context)
        adapter = BillAdapter()
        adapter?.setItemClick(this)
        registerOnClick(findViewById<TextView>(R.id.tv_time))
        findViewById<RecyclerView>(R.id.rv_bill).adapter = adapter
        findViewById<BamenActionBar>(R.id.action_bar).setActionBarBackgroundColor("#ffffff");
        findViewById<BamenActionBar>(R.id.action_bar).setBackBtnResource(R.drawable.back_black);
        findViewById<BamenActionBar>(R.id.action_bar).setMiddleTitle(R.string.bill_details, "#000000");
        findViewById<BamenActionBar>(R.id.action_bar).backBtn?.setOnClickListener { finish() }
        // The first page is requested only after the adapter and views are set up, because
        // setBillAll writes into them.
        showLoading()
        findViewById<TextView>(R.id.tv_time).text = time
        getBillAll()
    }

    /**
     * Reads time and pagerNum as the caller left them, so every caller must set the page first.
     */
    private fun getBillAll() {
        val hashMap = MD5Util.getPublicParams()
        hashMap["date"] = time
        hashMap["pageNum"] = pagerNum
        hashMap["pageSize"] = pagerSize
        mPresenter?.getBillAll(hashMap)
    }

    override fun initPresenter(): BillAllPresenter {
        return BillAllPresenter()
    }

    override fun setBillAll(billAll: DataObject<BillAllBean>?) {
        // Called first so the loading dialog closes and any refresh or load-more animation stops,
        // whatever the outcome.
        hideLoading()
        if (billAll != null && 1 == billAll.status) {
            // When the content object is missing, load-more is turned off and the method returns
            // without touching the list or the totals.
            if (billAll.content == null) {
                findViewById<SmartRefreshLayout>(R.id.srl).setNoMoreData(true)
                return
            }
            if (billAll.content.userIncomeExpends.size == 0) {
                // An empty later page keeps the rows already shown and only marks the end of the
                // data; an empty first page swaps the list for the hint.
                if (pagerNum == 1) {
                    findViewById<TextView>(R.id.tv_hint).visibility = View.VISIBLE
                    findViewById<RecyclerView>(R.id.rv_bill).visibility = View.GONE
                }
                findViewById<SmartRefreshLayout>(R.id.srl).setNoMoreData(true)
            } else {
                findViewById<TextView>(R.id.tv_hint).visibility = View.GONE
                findViewById<RecyclerView>(R.id.rv_bill).visibility = View.VISIBLE
                adapter?.let { it ->
                    if (pagerNum == 1) {
                        it.setData(billAll.content.userIncomeExpends)
                    } else {
                        billAll.content.userIncomeExpends.let { it ->
                            it?.let {
                                adapter?.addData(it)
                            }
                        }
                    }
                }
            }
            // The totals are rewritten from every successful reply, so they always show the latest
            // one.
            findViewById<TextView>(R.id.tv_total_income).text =
                "总收益 ¥" + billAll.content.totalAmountStr
            findViewById<TextView>(R.id.tv_total_withdraw).text =
                "总提现 ¥" + billAll.content.totalWithdrawalAmount + " "
        } else {
            // The counter is never lowered below 1, because a failed first page leaves it at 1.
            if (pagerNum > 1) pagerNum--
            val msg = if (billAll != null) {
                if (billAll.msg.length == 0) {
                    getString(R.string.network_err)
                } else {
                    billAll.msg
                }
            } else {
                getString(R.string.network_err)
            }
            toast(msg)
        }
    }

    override fun showLoading() {
        showLoadingDialog("加载中")
    }

    override fun hideLoading() {
        dismissLoadingDialog()
        closeRefresh()
    }

    override fun onError(throwable: Throwable?) {
        if (pagerNum > 1) pagerNum--
        hideLoading()
        toast(getString(R.string.network_err))
    }

    override fun onItemClick(bean: UserIncomeExpend?) {
        bean?.let {
            // The tapped row's id, creation time and amount string are passed to the detail
            // screen.
            BillInfoActivity.startBillInfo(context, bean.id, bean.createTime, bean.amountStr)
        }
    }

    /**
     * 关闭加载更多和刷新动画
     */
    private fun closeRefresh() {
        findViewById<SmartRefreshLayout>(R.id.srl).finishLoadMore()
        findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh()
    }
}
