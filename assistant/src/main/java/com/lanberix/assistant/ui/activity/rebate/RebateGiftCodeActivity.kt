/*
 * Lists the user's rebate gift codes from RebateGiftCodeViewModel and leaves paging, replacing and
 * appending to page. The empty and error signals only reveal the hint text, and an error also puts
 * its message there.
 */
package com.lanberix.assistant.ui.activity.rebate

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drasalia.basecommonlib.utils.AppUtils
import com.drasalia.basecommonlib.utils.BMToast
import com.lanberix.assistant.R
import com.lanberix.assistant.adapter.NoticeRebateAdapter
import com.lanberix.assistant.vm.rebate.RebateGiftCodeViewModel

/**
 * 我的礼包码: the rebate gift codes (RebateGiftCodeViewModel), ten a page, more on scrolling to the
 * end; a hint when there are none. 复制 puts a code on the clipboard.
 */
class RebateGiftCodeActivity : AppCompatActivity() {

    lateinit var adapter: NoticeRebateAdapter
    private lateinit var vm: RebateGiftCodeViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rebate_gift_code)
        vm = ViewModelProvider(this).get(RebateGiftCodeViewModel::class.java)
        // Starts with no data; page's first load fills it.
        adapter = NoticeRebateAdapter(null)
        val list = findViewById<RecyclerView>(R.id.recycler_view)
        // The layout manager is set here, and page attaches the adapter later.
        list.layoutManager = LinearLayoutManager(this)
        val empty = findViewById<TextView>(R.id.tv_not_data)
        adapter.addChildClickViewIds(R.id.tv_copy)
        // The toast appears only when the copy succeeds.
        adapter.setOnItemChildClickListener { _, _, position ->
            if (AppUtils.copy(adapter.getItem(position).cardNo)) BMToast.show(this, "复制成功~")
        }
        vm.emptyLiveData.observe(this) { empty.visibility = View.VISIBLE }
        vm.errorLiveData.observe(this) { empty.visibility = View.VISIBLE; empty.text = it }
        // Runs last, so the copy handler and the hint observers are in place before the first page
        // is requested.
        page(vm, adapter, R.id.recycler_view)
    }
}
