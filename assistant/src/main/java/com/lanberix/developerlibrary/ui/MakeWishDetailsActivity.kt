/*
 * Shows one wish's request count and its paged list of comments, and lets the user praise a
 * comment. load builds the query from the intent extras and the current page. setMakeWishDetails
 * replaces the list on page 1, appends on later pages, and undoes the page step when a load fails.
 * A praise is applied to the row at once and then sent to the presenter.
 */
package com.lanberix.developerlibrary.ui

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drasalia.basecommonlib.base.BamenMvpActivity
import com.drasalia.basecommonlib.bean.MakeWishDetailsBean
import com.drasalia.basecommonlib.entity.DataObject
import com.drasalia.basecommonlib.utils.MD5Util
import com.drasalia.basecommonlib.view.actionbar.BamenActionBar
import com.drasalia.myutillib.config.Const
import com.lanberix.developerlibrary.R
import com.lanberix.developerlibrary.adapter.MakeWishDetailsAdapter
import com.lanberix.developerlibrary.mvp.contract.MakeWishDetailsContract
import com.lanberix.developerlibrary.mvp.presenter.MakeWishDetailsPresenter
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * One wish (by the extra Const.ID, or by "gameName"): how many want it and what they wrote, paged
 * by 10. Tapping a praise turns the user's praise on or off.
 */
class MakeWishDetailsActivity : BamenMvpActivity<MakeWishDetailsPresenter>(), MakeWishDetailsContract.View,
    MakeWishDetailsAdapter.OnMakeWishDetailsPraiseListener {

    private val adapter = MakeWishDetailsAdapter()
    /**
     * Set only from the page 1 reply; onPraise looks rows up here.
     */
    private var wishes = ArrayList<MakeWishDetailsBean.WishDetailsVosBean>()
    private var pageNum = 1

    override fun layoutId(): Int = R.layout.activity_make_wish_details

    override fun initPresenter(): MakeWishDetailsPresenter = MakeWishDetailsPresenter()

    override fun initViews() {
        super.initViews()
        val actionBar = findViewById<BamenActionBar>(R.id.action_bar)
        actionBar.setMiddleTitle(R.string.make_with, "#000000")
        actionBar.setBackBtnResource(R.drawable.back_black)
        actionBar.backBtn?.setOnClickListener { finish() }
        adapter.setOnMakeWishDetailsPraiseListener(this)
        findViewById<RecyclerView>(R.id.rv_details).adapter = adapter
        val srl = findViewById<SmartRefreshLayout>(R.id.srl)
        srl.setOnRefreshListener { pageNum = 1; load() }
        // The page number moves before the request, so a failed reply has to step it back.
        srl.setOnLoadMoreListener { pageNum++; load() }
        load()
    }

    private fun load() {
        val params = MD5Util.getPublicParams()
        val id = intent.getIntExtra(Const.ID, 0)
        // Both filters can be sent together; an id of 0 or less, or a missing gameName, leaves
        // that filter out.
        if (id > 0) params["id"] = id
        intent.getStringExtra("gameName")?.let { params["name"] = it }
        params["pageNum"] = pageNum
        params["pageSize"] = PAGE_SIZE
        mPresenter.getMakeWishDetails(params)
    }

    override fun setMakeWishDetails(data: DataObject<MakeWishDetailsBean>) {
        val srl = findViewById<SmartRefreshLayout>(R.id.srl)
        srl.finishRefresh()
        srl.finishLoadMore()
        if (data.status != 1 || data.content == null) {
            // For example, if page 3 fails, pageNum returns to 2 and the next load-more asks for
            // page 3 again; page 1 is never stepped below 1.
            if (pageNum > 1) pageNum--
            toast(if (data.msg.isNullOrEmpty()) getString(R.string.network_err) else data.msg)
            return
        }
        findViewById<TextView>(R.id.tv_total).text = "${data.content.userNum}人求脚本"
        // A missing list counts as an empty page, which ends paging.
        val page = data.content.wishDetailsVos ?: ArrayList()
        if (pageNum == 1) {
            wishes = page
            adapter.setData(wishes)
        } else {
            adapter.addData(page)
        }
        // A page shorter than 10 is taken as the last one; a last page of exactly 10 needs one
        // more, empty request before paging stops.
        srl.setNoMoreData(page.size < PAGE_SIZE)
    }

    /** praiseState is the row's state before the tap: the row turns to the other state. */
    override fun onPraise(praiseState: Int, id: Int) {
        val index = wishes.indexOfFirst { it.id == id }
        if (index < 0) return
        // For example, praiseState 1 with praiseNum 5 turns into state 0 and a count of 4. An id
        // not found in wishes makes the tap do nothing.
        val state = if (praiseState == 1) 0 else 1
        wishes[index].praiseState = state
        wishes[index].praiseNum += if (state == 1) 1 else -1
        adapter.notifyItemChanged(index)
        mPresenter.praiseDetails(state, id)
    }

    companion object {
        private const val PAGE_SIZE = 10
    }
}
