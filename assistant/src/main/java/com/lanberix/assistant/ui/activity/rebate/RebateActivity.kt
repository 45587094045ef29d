/*
 * Wires RebateApplyViewModel's LiveData to two lists: the activity list from groupApplication and
 * the regular list from getRebateApplyOldData. Applying takes two round trips. A tap parks the
 * game and activity index in applying and calls getApplyGameRole; the gameInfo observer uses up
 * that pair, opens the dialog and sends its form to batchApplyReward. submitStatus then closes the
 * dialog.
 */
package com.lanberix.assistant.ui.activity.rebate

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanberix.assistant.R
import com.drasalia.basecommonlib.utils.BMToast
import com.drasalia.basecommonlib.utils.PublicParamsUtils
import com.lanberix.assistant.adapter.RebateApplyAdapter
import com.lanberix.assistant.adapter.RebateApplyOldAdapter
import com.lanberix.assistant.bean.ApplicableActivitiesBean
import com.lanberix.assistant.bean.GameCharacterInformationBean
import com.lanberix.assistant.ui.dialog.ActivityApplicationDialog
import com.lanberix.assistant.vm.rebate.RebateApplyViewModel

/**
 * 返利申请 (/app/RebateActivity, opened by the JS bridge and the gift-code notice): the games
 * with rebate activities that can be applied for (RebateApplyViewModel.groupApplication), each
 * with its activities; a hint when there are none. Applying for an activity asks for the role
 * (ActivityApplicationDialog, starting from the role last given for the game) and applies
 * (batchApplyReward). Below, the games of the regular rebate (getRebateApplyOldData), each opening
 * the application form (RebateApplySubmitActivity). 申请记录 opens the records
 * (RebateApplyRecordActivity).
 */
class RebateActivity : AppCompatActivity() {

    lateinit var adapter: RebateApplyAdapter
    lateinit var oldAdapter: RebateApplyOldAdapter
    private lateinit var vm: RebateApplyViewModel
    var dialog: ActivityApplicationDialog? = null
    /**
     * Set by a tap and cleared by the next gameInfo value. A role that arrives with no tap waiting
     * opens nothing, and each tap opens at most one dialog.
     */
    private var applying: Pair<ApplicableActivitiesBean, Int>? = null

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
            // A null or empty list shows the hint; the adapter still gets the list either way.
            empty.visibility = if (it.isNullOrEmpty()) View.VISIBLE else View.GONE
        }
        vm.groupApplication()

        // row is the game's position in the adapter, and index is the activity's position within
        // that game.
        adapter.applyRebate = { row, index ->
            val game = adapter.getItem(row)
            applying = game to index
            val params = PublicParamsUtils.getPublicParams(this)
            params["appId"] = game.app?.id ?: 0
            vm.getApplyGameRole(params)
        }
        vm.gameInfo.observe(this) { role ->
            val (game, index) = applying ?: return@observe
            applying = null
            // A null role opens the dialog with an empty GameCharacterInformationBean, so the form
            // starts blank.
            dialog = ActivityApplicationDialog.createNewDialog(this, role ?: GameCharacterInformationBean()) { form ->
                val params = form.toMutableMap()
                params["appId"] = game.app?.id ?: 0
                // ids is one activity's id. For example, index 1 of a game whose activities have
                // ids 7 and 9 sends ids=9; an index past the list, or no activities, sends 0.
                params["ids"] = game.activities?.getOrNull(index)?.id ?: 0
                vm.batchApplyReward(params)
            }
            dialog?.show()
        }
        vm.submitStatus.observe(this) {
            // Only true closes the dialog and shows the toast. false or null leaves the dialog
            // open so the form can be sent again.
            if (it == true) {
                dialog?.dismiss()
                BMToast.showSingleToast(this, "申请成功")
            }
        }

        oldAdapter = RebateApplyOldAdapter()
        val oldList = findViewById<RecyclerView>(R.id.rv_old_rebate)
        oldList.layoutManager = LinearLayoutManager(this)
        oldList.adapter = oldAdapter
        // The tapped game goes as the GAME extra, which the form screen reads back as a
        // Parcelable.
        oldAdapter.setOnItemClickListener { _, _, position ->
            startActivity(Intent(this, RebateApplySubmitActivity::class.java)
                .putExtra(RebateApplySubmitActivity.GAME, oldAdapter.getItem(position)))
        }
        vm.rebateApplyDataOldLiveData.observe(this) { oldAdapter.setList(it) }
        vm.getRebateApplyOldData()
        findViewById<View>(R.id.tv_request_record).setOnClickListener {
            startActivity(Intent(this, RebateApplyRecordActivity::class.java))
        }
    }
}
