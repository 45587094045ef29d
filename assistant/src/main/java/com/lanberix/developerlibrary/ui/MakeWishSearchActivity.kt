/*
 * Runs a wish search for a typed or tapped keyword and shows the reply in the results list. The
 * button and a history tap both lead to search. search rejects an empty keyword, then saves the
 * keyword under RECORD_TYPE and refreshes the history list before it sends the request. Because of
 * that order, the history changes even when the request fails.
 */
package com.lanberix.developerlibrary.ui

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.drasalia.basecommonlib.base.BamenMvpActivity
import com.drasalia.basecommonlib.bean.MakeWishListBean
import com.drasalia.basecommonlib.entity.DataObject
import com.drasalia.basecommonlib.utils.MD5Util
import com.drasalia.basecommonlib.utils.SPUtils
import com.lanberix.developerlibrary.R
import com.lanberix.developerlibrary.adapter.MakeWishSearchAdapter
import com.lanberix.developerlibrary.adapter.SearchRecordAdapter
import com.lanberix.developerlibrary.mvp.contract.MakeWishSearchContract
import com.lanberix.developerlibrary.mvp.presenter.MakeWishSearchPresenter

/**
 * Searches the wishes by game name. Each search is saved first in the search history, whose
 * records search again when tapped; a result opens the wish's details.
 */
class MakeWishSearchActivity : BamenMvpActivity<MakeWishSearchPresenter>(), MakeWishSearchContract.View {

    private lateinit var records: SearchRecordAdapter
    private val results = MakeWishSearchAdapter()

    override fun layoutId(): Int = R.layout.activity_make_wish_search

    override fun initPresenter(): MakeWishSearchPresenter = MakeWishSearchPresenter()

    override fun initViews() {
        super.initViews()
        titleBar("搜索心愿")
        // The same RECORD_TYPE goes to SPUtils.addRecoding, so this list and the saved records use
        // one key.
        records = SearchRecordAdapter(RECORD_TYPE)
        records.setItemClick(object : SearchRecordAdapter.OnItemClickListener {
            override fun onClick(search: String) {
                // The field is filled first, so it shows the keyword being searched.
                findViewById<EditText>(R.id.et_search).setText(search)
                search(search)
            }
        })
        findViewById<RecyclerView>(R.id.rv_record).adapter = records
        findViewById<RecyclerView>(R.id.rv_result).adapter = results
        findViewById<android.view.View>(R.id.tv_search).setOnClickListener {
            search(findViewById<EditText>(R.id.et_search).text.toString().trim())
        }
    }

    private fun search(keyword: String) {
        // The button trims the text, so a blank entry stops here with nothing saved or sent.
        if (keyword.isEmpty()) {
            toast("请输入游戏名称")
            return
        }
        SPUtils.addRecoding(keyword, RECORD_TYPE)
        records.changeData()
        val params = MD5Util.getPublicParams()
        params["name"] = keyword
        mPresenter.getSearch(params)
    }

    override fun setSearch(data: DataObject<ArrayList<MakeWishListBean>>?) {
        if (data != null && data.status == 1) {
            // On any other outcome, the previous results stay on screen and only a toast is shown.
            results.setData(data.content)
        } else {
            toast(if (data?.msg.isNullOrEmpty()) getString(R.string.network_err) else data!!.msg)
        }
    }

    companion object {
        const val RECORD_TYPE = "makeWish"

        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, MakeWishSearchActivity::class.java))
        }
    }
}
