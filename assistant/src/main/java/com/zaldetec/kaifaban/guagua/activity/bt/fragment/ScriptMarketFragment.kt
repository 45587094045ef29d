/*
 * Searches games that have scripts, by name. setParams stores the keyword, and search sends it as
 * the name field to ScriptMarketVM.getSearchList once initViews has made the view model; initDatas
 * sends a keyword that arrived earlier. searchList results fill a SearchAdapter built with
 * TYPE_APPLICATION. searched keeps the last keyword sent.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.fragment

import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drasalia.basecommonlib.base.BaseFragment
import com.drasalia.basecommonlib.utils.NoDataViewUtils
import com.lanberix.assistant.R
import com.lanberix.assistant.adapter.SearchAdapter
import com.lanberix.assistant.ui.activity.SearchActivity
import com.zaldetec.kaifaban.guagua.activity.bt.vm.ScriptMarketVM

/**
 * The search screen's "脚本市场" tab: the games with scripts whose name matches the keyword given
 * by setParams, from ScriptMarketVM. A tap on a game opens its script list.
 */
class ScriptMarketFragment : BaseFragment() {

    private var keyword: String? = null
    private var searched: String? = null
    private var viewModel: ScriptMarketVM? = null
    private var adapter: SearchAdapter? = null

    override fun layoutId(): Int = R.layout.fragment_script_market_search

    override fun initViews() {
        // Only the first initViews builds the adapter and observer; later calls keep them.
        if (viewModel != null) {
            return
        }
        val list = rootView.findViewById<RecyclerView>(R.id.rv_script_market)
        val noData = rootView.findViewById<TextView>(R.id.tv_script_market_empty)
        list.layoutManager = LinearLayoutManager(context)
        adapter = SearchAdapter(SearchActivity.TYPE_APPLICATION)
        list.adapter = adapter
        val vm = ViewModelProvider(this).get(ScriptMarketVM::class.java)
        viewModel = vm
        vm.searchList.observe(this) { games ->
            adapter?.setData(games ?: emptyList())
            NoDataViewUtils.showData(games, noData, list)
        }
    }

    override fun initDatas() {
        search()
    }

    /** Searches for keyword now if the page is up, else as soon as it is. */
    fun setParams(keyword: String?) {
        this.keyword = keyword
        search()
    }

    private fun search() {
        val vm = viewModel ?: return
        val kw = keyword
        // A null or empty keyword is ignored, and so is the keyword sent last. For example, "abc"
        // given twice sends one request.
        if (kw.isNullOrEmpty() || kw == searched) {
            return
        }
        searched = kw
        vm.getSearchList(mapOf<String, Any>("name" to kw))
    }

}
