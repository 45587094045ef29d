/*
 * Shows today's server openings when the tab is first shown. lazyInit attaches the adapter, then
 * calls OpenServiceTodayVM with only the public params and puts the result's openServiceVoList
 * into the adapter.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.fragment.openService

import androidx.recyclerview.widget.LinearLayoutManager
import com.angel.nrzs.R
import com.drasalia.basecommonlib.base.fragment.LazyVmFragment
import com.drasalia.basecommonlib.utils.PublicParamsUtils
import com.lanberix.assistant.databinding.FragmentOpenServiceListBinding
import com.zaldetec.kaifaban.guagua.activity.bt.adapter.AppCommonAdapter
import com.zaldetec.kaifaban.guagua.activity.bt.vm.openservice.OpenServiceTodayVM

/** The "今日开服" tab: the games whose servers open today (OpenServiceTodayVM), with download buttons. */
class OpenServiceTodayFragment : LazyVmFragment<FragmentOpenServiceListBinding>() {

    private var vm: OpenServiceTodayVM? = null
    val adapter = AppCommonAdapter(mutableListOf(), false)

    override fun initViewModel() {
        vm = getFragmentViewModel(OpenServiceTodayVM::class.java)
    }

    override fun getLayoutId(): Int = R.layout.fragment_open_service_list

    override fun lazyInit() {
        // Without a binding, nothing is attached and nothing is requested.
        val list = baseBinding?.recyclerView ?: return
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        vm?.getOpenServiceTodayList(PublicParamsUtils.getPublicParams(context))?.observe(this) {
            // A null result, or a null openServiceVoList, is passed to setNewInstance as null.
            adapter.setNewInstance(it?.openServiceVoList)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): OpenServiceTodayFragment = OpenServiceTodayFragment()
    }
}
