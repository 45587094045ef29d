/*
 * Loads the wish ranking ten at a time into MakeWishAdapter. Pull to refresh resets to page 1,
 * load-more steps to the next page, and every reply ends both refresh animations before it is
 * checked. A page 1 reply replaces the list and later pages are appended. A failed load steps the
 * page back, so the same page is asked for again.
 */
package com.lanberix.developerlibrary.ui

import android.app.Activity
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.drasalia.basecommonlib.base.BamenMvpActivity
import com.drasalia.basecommonlib.bean.MakeWishListBean
import com.drasalia.basecommonlib.entity.DataObject
import com.drasalia.basecommonlib.utils.MD5Util
import com.drasalia.basecommonlib.view.actionbar.BamenActionBar
import com.lanberix.developerlibrary.R
import com.lanberix.developerlibrary.adapter.MakeWishAdapter
import com.lanberix.developerlibrary.mvp.contract.MakeWishListContract
import com.lanberix.developerlibrary.mvp.presenter.MakeWishListPresenter
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/** The wish ranking, most wanted first, paged by 10; the action bar's right title opens the search. */
class MakeWishListActivity : BamenMvpActivity<MakeWishListPresenter>(), MakeWishListContract.View {

    private val adapter = MakeWishAdapter()
    private var pageNum = 1

    override fun layoutId(): Int = R.layout.activity_make_wish_list

    override fun initPresenter(): MakeWishListPresenter = MakeWishListPresenter()

    override fun initViews() {
        super.initViews()
        val actionBar = findViewById<BamenActionBar>(R.id.action_bar)
        actionBar.setMiddleTitle(R.string.make_with_list, "#000000")
        actionBar.setBackBtnResource(R.drawable.back_black)
        actionBar.backBtn?.setOnClickListener { finish() }
        actionBar.setRightTitle("搜索")
        actionBar.rightTitle?.setOnClickListener { MakeWishSearchActivity.start(this) }
        findViewById<RecyclerView>(R.id.rv_make_wish).adapter = adapter
        val srl = findViewById<SmartRefreshLayout>(R.id.srl)
        srl.setOnRefreshListener { pageNum = 1; load() }
        srl.setOnLoadMoreListener { pageNum++; load() }
        load()
    }

    private fun load() {
        val params = MD5Util.getPublicParams()
        // The listeners advance pageNum before load runs, so it names the page being asked for.
        params["pageNum"] = pageNum
        params["pageSize"] = PAGE_SIZE
        mPresenter.getMakeWishList(params)
    }

    override fun setMakeWishList(data: DataObject<ArrayList<MakeWishListBean>>?) {
        val srl = findViewById<SmartRefreshLayout>(R.id.srl)
        srl.finishRefresh()
        srl.finishLoadMore()
        // A null reply counts as a failure, the same as a status other than 1 or missing content.
        if (data == null || data.status != 1 || data.content == null) {
            if (pageNum > 1) pageNum--
            toast(if (data?.msg.isNullOrEmpty()) getString(R.string.network_err) else data!!.msg)
            return
        }
        if (pageNum == 1) adapter.setData(data.content) else adapter.addData(data.content)
        // Fewer than 10 rows marks the end; a final full page needs one more, empty reply.
        srl.setNoMoreData(data.content.size < PAGE_SIZE)
    }

    companion object {
        private const val PAGE_SIZE = 10

        /**
         * Opens the ranking from any activity, with no extras.
         */
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, MakeWishListActivity::class.java))
        }
    }
}
