/*
 * Shows the games that open on one server date, loaded when the tab is first shown. lazyInit asks
 * OpenServiceListVM for the date tabs of the type found in the arguments. It then requests the
 * list for the first date and puts that list into the adapter. Both requests carry the public
 * params plus their own keys, merged by params.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.fragment.openService

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.angel.nrzs.R
import com.drasalia.basecommonlib.base.fragment.LazyVmFragment
import com.drasalia.basecommonlib.utils.PublicParamsUtils
import com.lanberix.assistant.databinding.FragmentOpenServiceListBinding
import com.zaldetec.kaifaban.guagua.activity.bt.adapter.AppCommonAdapter
import com.zaldetec.kaifaban.guagua.activity.bt.vm.openservice.OpenServiceListVM

/**
 * The "即将开服" (type 2) or "历史开服" (type 1) tab: the opening dates of that kind
 * (OpenServiceListVM's date tabs), then the games opening on the first of them.
 */
class OpenServiceListFragment : LazyVmFragment<FragmentOpenServiceListBinding>() {

    private var vm: OpenServiceListVM? = null
    val adapter = AppCommonAdapter(mutableListOf(), false)

    override fun initViewModel() {
        vm = getFragmentViewModel(OpenServiceListVM::class.java)
    }

    override fun getLayoutId(): Int = R.layout.fragment_open_service_list

    override fun lazyInit() {
        val list = baseBinding?.recyclerView ?: return
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        // Missing arguments or a missing type give type 1.
        val type = arguments?.getInt(TYPE, 1) ?: 1
        vm?.getOpenServiceDateTab(params("type" to type))?.observe(this) { dates ->
            val date = dates?.firstOrNull()?.openServiceDate ?: return@observe
            // Each time the dates emit, a new list request is made and a new observer is added.
            vm?.getOpenServiceList(params("type" to type, "openServiceDate" to date))?.observe(this) {
                adapter.setNewInstance(it?.toMutableList())
            }
        }
    }

    /**
     * Later pairs override public params that have the same key.
     */
    private fun params(vararg pairs: Pair<String, Any>): Map<String, Any> =
        PublicParamsUtils.getPublicParams(context).apply { putAll(pairs) }

    companion object {
        private const val TYPE = "type"

        @JvmStatic
        fun newInstance(type: Int): OpenServiceListFragment =
            OpenServiceListFragment().apply { arguments = Bundle().apply { putInt(TYPE, type) } }
    }
}
