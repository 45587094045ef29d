/*
 * Pages the withdrawal records ten at a time, asking the presenter with the page number, the page
 * size and the type. Refresh resets to page 1, and load-more steps forward before the call. Each
 * reply stops both animations, shows the running total, and replaces or appends the list. A failed
 * reply steps the page back.
 */
package com.lanberix.developerlibrary.ui

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drasalia.basecommonlib.base.BamenMvpActivity
import com.drasalia.basecommonlib.bean.WithdrawRecordBean
import com.drasalia.basecommonlib.entity.DataObject
import com.lanberix.developerlibrary.R
import com.lanberix.developerlibrary.adapter.RecordAdapter
import com.lanberix.developerlibrary.mvp.contract.WithdrawRecordContract
import com.lanberix.developerlibrary.mvp.presenter.WithdrawRecordPresenter
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/** Withdrawal records, developer ("type" "developer") or points (any other type), paged by 10. */
class WithdrawRecordActivity : BamenMvpActivity<WithdrawRecordPresenter>(), WithdrawRecordContract.View {

    private val adapter = RecordAdapter()
    private var pageNum = 1
    /**
     * Read from the intent on each use; DeveloperCenterActivity opens this screen without the
     * extra, so it gets developer records.
     */
    private val type: String get() = intent.getStringExtra("type") ?: "developer"

    override fun layoutId(): Int = R.layout.activity_withdraw_record

    override fun initPresenter(): WithdrawRecordPresenter = WithdrawRecordPresenter()

    override fun initViews() {
        super.initViews()
        titleBar(if (type == "developer") "提现记录" else "积分提取记录")
        // The adapter gets the same type that picks the title and the request.
        adapter.setType(type)
        findViewById<RecyclerView>(R.id.rv_record).adapter = adapter
        val srl = findViewById<SmartRefreshLayout>(R.id.srl)
        srl.setOnRefreshListener { pageNum = 1; mPresenter.getWithdrawRecord(pageNum, PAGE_SIZE, type) }
        srl.setOnLoadMoreListener { pageNum++; mPresenter.getWithdrawRecord(pageNum, PAGE_SIZE, type) }
        mPresenter.getWithdrawRecord(pageNum, PAGE_SIZE, type)
    }

    override fun setWithdrawRecord(userIncome: DataObject<WithdrawRecordBean>) {
        val srl = findViewById<SmartRefreshLayout>(R.id.srl)
        srl.finishRefresh()
        srl.finishLoadMore()
        if (userIncome.status != 1 || userIncome.content == null) {
            // For example, a failed page 2 returns pageNum to 1, so the next load-more asks for
            // page 2 again.
            if (pageNum > 1) pageNum--
            toast(userIncome.msg ?: getString(R.string.network_err))
            return
        }
        findViewById<TextView>(R.id.tv_total).text = "累计提现 ${userIncome.content.totalAmountStr}"
        val page = userIncome.content.userWithdrawals
        if (pageNum == 1) adapter.setData(page) else adapter.addData(page)
        // Fewer than 10 records ends paging.
        srl.setNoMoreData(page.size < PAGE_SIZE)
    }

    companion object {
        private const val PAGE_SIZE = 10
    }
}
