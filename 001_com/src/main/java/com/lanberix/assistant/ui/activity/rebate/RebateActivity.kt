package com.lanberix.assistant.ui.activity.rebate

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanberix.assistant.R
import com.lanberix.assistant.adapter.RebateApplyAdapter
import com.lanberix.assistant.vm.rebate.RebateApplyViewModel

/**
 * 返利申请 (/app/RebateActivity, opened by the JS bridge and the gift-code notice): the games
 * with rebate activities that can be applied for (RebateApplyViewModel.groupApplication), each
 * with its activities; a hint when there are none.
 */
class RebateActivity : AppCompatActivity() {

    lateinit var adapter: RebateApplyAdapter
    private lateinit var vm: RebateApplyViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rebate)
        vm = ViewModelProvider(this).get(RebateApplyViewModel::class.java)
        adapter = RebateApplyAdapter()
        val list = findViewById<RecyclerView>(R.id.recycler_view)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        val empty = findViewById<TextView>(R.id.tv_not_data)
        vm.rebateApplyList.observe(this) {
            adapter.setList(it)
            empty.visibility = if (it.isNullOrEmpty()) View.VISIBLE else View.GONE
        }
        vm.groupApplication()
    }
}
