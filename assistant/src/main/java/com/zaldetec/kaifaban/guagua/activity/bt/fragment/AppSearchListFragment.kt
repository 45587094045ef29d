/*
 * Lists the apps that match a search keyword in a plain RecyclerView. setParams stores the query,
 * and search sends it to AppCommonVM.getAppSearchList, whose commonListLD results fill AppAdapter
 * and the empty text. setParams may be called before the view exists: search then returns because
 * viewModel is still null, and initDatas sends the query once initViews has created it. searched
 * holds the last query sent, so the same query is never sent twice in a row.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drasalia.basecommonlib.base.BaseFragment
import com.drasalia.basecommonlib.bean.AppInfoEntity
import com.drasalia.basecommonlib.utils.BmImageLoader
import com.drasalia.basecommonlib.utils.NoDataViewUtils
import com.lanberix.assistant.R
import com.zaldetec.kaifaban.guagua.activity.bt.vm.AppCommonVM

/**
 * The search screen's "游戏" tab: the apps found for the keyword given by setParams (with the
 * list code and source), from AppCommonVM's app search.
 */
class AppSearchListFragment : BaseFragment() {

    private var params: Map<String, Any>? = null
    /**
     * The last query handed to the view model. It is compared by map equality, so the same code,
     * source and keyword are treated as a repeat.
     */
    private var searched: Map<String, Any>? = null
    private var viewModel: AppCommonVM? = null
    private val adapter = AppAdapter()

    override fun layoutId(): Int = R.layout.fragment_app_search_list

    override fun initViews() {
        // When initViews runs again, the view model and its observer are not set up a second time.
        if (viewModel != null) {
            return
        }
        val list = rootView.findViewById<RecyclerView>(R.id.rv_app_search)
        val noData = rootView.findViewById<TextView>(R.id.tv_app_search_empty)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        val vm = ViewModelProvider(this).get(AppCommonVM::class.java)
        viewModel = vm
        // A null result shows as an empty list. The raw result, null included, goes to
        // NoDataViewUtils.showData together with the empty text and the list.
        vm.commonListLD.observe(this) { apps ->
            adapter.setData(apps ?: emptyList())
            NoDataViewUtils.showData(apps, noData, list)
        }
    }

    override fun initDatas() {
        search()
    }

    /** Searches the apps of list code and source for keyword, now or as soon as the page is up. */
    fun setParams(code: String, source: Int, keyword: String?) {
        // An empty or null keyword clears params, so nothing is sent. For example, setParams("c",
        // 2, "") makes search return at once.
        params = if (keyword.isNullOrEmpty()) null
        else mapOf("code" to code, "source" to source, "keyword" to keyword)
        search()
    }

    private fun search() {
        val vm = viewModel ?: return
        val p = params
        if (p == null || p == searched) {
            return
        }
        // The query is recorded before the request is made, so the same call made while loading is
        // skipped too.
        searched = p
        vm.getAppSearchList(p)
    }

    private class AppAdapter : RecyclerView.Adapter<AppAdapter.Holder>() {
        private var data: List<AppInfoEntity> = emptyList()

        fun setData(data: List<AppInfoEntity>) {
            this.data = data
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_search, parent, false))

        override fun getItemCount(): Int = data.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            // app may be null. The row then gets null texts, and the image loader gets a null
            // icon.
            val app = data[position].app
            holder.name.text = app?.name
            holder.summary.text = app?.summary
            BmImageLoader.displayImage(holder.itemView.context, app?.icon, holder.icon)
        }

        class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val icon: ImageView = view.findViewById(R.id.iv_icon)
            val name: TextView = view.findViewById(R.id.tv_name)
            val summary: TextView = view.findViewById(R.id.tv_script_num)
        }
    }
}
