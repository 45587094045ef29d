/*
 * Runs the rebate application form. The layout binds RebateApplySubmitViewModel's observable, and
 * this activity is its ClickHandler, turning row taps into pickers whose choices go back to the
 * view model. A second view model, RebateApplyViewModel, only supplies the game list when the game
 * row is tapped. mRebateAppId sets the mode: -1 means a new application, and any other value means
 * a repeat whose game, account and day are loaded and locked.
 */
package com.lanberix.assistant.ui.activity.rebate

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.drasalia.basecommonlib.utils.BMToast
import com.drasalia.basecommonlib.viewmodel.ClickHandler
import com.lanberix.assistant.R
import com.lanberix.assistant.bean.RebateApplyBean
import com.lanberix.assistant.databinding.ActivityRebateApplySubmitBinding
import com.lanberix.assistant.vm.rebate.RebateApplySubmitViewModel
import com.lanberix.assistant.vm.rebate.RebateApplyViewModel
import com.lanberix.assistant.widget.calandarView.EnableDecorator
import com.lanberix.assistant.widget.calandarView.MarkDecorator
import com.lanberix.assistant.widget.calandarView.TodayDecorator
import com.prolificinteractive.materialcalendarview.MaterialCalendarView

/**
 * 返利申请 form (RebateApplySubmitViewModel over activity_rebate_apply_submit): the game (extra
 * GAME, a game of the rebate home's regular list, or chosen here from that list), its sub-account
 * and day (on a calendar) with the day's amount, the role; submitted for review, after which the screen closes.
 * With extra REBATE_APP_ID (an application to make again) the game, account and day are that
 * application's and stay fixed.
 */
class RebateApplySubmitActivity : AppCompatActivity(), ClickHandler {

    companion object {
        /**
         * Intent keys: GAME holds a Parcelable RebateApplyBean, and REBATE_APP_ID holds an Int
         * application id.
         */
        const val GAME = "game"
        const val REBATE_APP_ID = "rebateAppId"
    }

    lateinit var binding: ActivityRebateApplySubmitBinding
    lateinit var vm: RebateApplySubmitViewModel
    /**
     * Used only to fetch the regular game list when the game row is tapped.
     */
    private lateinit var games: RebateApplyViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_rebate_apply_submit)
        val provider = ViewModelProvider(this)
        vm = provider.get(RebateApplySubmitViewModel::class.java)
        games = provider.get(RebateApplyViewModel::class.java)
        binding.rebateApplySubmit = vm.observable
        binding.handler = this
        binding.idBabActivityActionBar.setMiddleTitle("返利申请")
        binding.idBabActivityActionBar.backBtn?.setOnClickListener { finish() }
        // Only true shows the toast and closes the screen.
        vm.submitLiveData.observe(this) {
            if (it == true) {
                BMToast.showSingleToast(this, "提交成功，请等待审核")
                finish()
            }
        }
        // Every non-empty delivery opens the game picker, so each tap on the game row, which
        // reloads the list, opens a new one. An empty or null list opens nothing.
        games.rebateApplyDataOldLiveData.observe(this) { list ->
            if (!list.isNullOrEmpty()) {
                choose(list.map { it.pickerViewText }) { i -> vm.selectChoiceGame(list[i]) }
            }
        }
        // -1 stands for no extra. Keeping it on the view model lets onClick and the view model see
        // the same mode.
        vm.mRebateAppId = intent.getIntExtra(REBATE_APP_ID, -1)
        if (vm.mRebateAppId != -1) {
            vm.requestRebateRecordGameInfo()
        } else {
            // Without GAME the form starts with no game until one is picked.
            intent.getParcelableExtra<RebateApplyBean>(GAME)?.let { vm.selectChoiceGame(it) }
        }
    }

    override fun onClick(view: View) {
        // Submit works in both modes. Every other row is locked while re-applying.
        if (view.id == R.id.bt_submit) {
            vm.submit()
            return
        }
        if (vm.mRebateAppId != -1) {
            return
        }
        when (view.id) {
            R.id.rl_game_name -> games.getRebateApplyOldData()
            R.id.rl_sub_account_name -> chooseAccount()
            R.id.rl_rebate_time -> chooseDay()
        }
    }

    private fun chooseAccount() {
        // With no account list loaded yet, the tap does nothing.
        val infos = vm.mInfoLists ?: return
        choose(infos.map { it?.pickerViewText ?: "" }) { i -> vm.selectAccount(infos, i) }
    }

    /**
     * The day on a calendar: days after today or further back than the game allows are disabled
     * (EnableDecorator), the account's days to apply for are marked (MarkDecorator), today is
     * coloured (TodayDecorator). Picking a marked day takes its amount and role.
     */
    private fun chooseDay() {
        val infos = vm.mInfoLists ?: return
        val account = vm.mAccountPosition
        // A missing account list, an account position past the list, or an account without
        // applications leaves the tap with no effect.
        val days = infos.getOrNull(account)?.rebateApplications ?: return
        val calendar = MaterialCalendarView(this)
        calendar.addDecorators(
            EnableDecorator(vm.mEarliestDayRange),
            MarkDecorator(ContextCompat.getColor(this, R.color.main_color), vm.mAvailableDays ?: emptyList()),
            TodayDecorator(this)
        )
        // Reopens on the last chosen day, both selecting it and scrolling to its month.
        vm.mSelectedDay?.let {
            calendar.setSelectedDate(it)
            calendar.setCurrentDate(it)
        }
        val dialog = AlertDialog.Builder(this).setView(calendar).show()
        // Only a day matching one of the account's applications is taken, and other taps keep the
        // dialog open. For example, with rebateDates on the 3rd and the 5th, tapping the 5th
        // passes index 1.
        calendar.setOnDateChangedListener { _, day, _ ->
            val index = days.indexOfFirst {
                !it.rebateDate.isNullOrEmpty() && RebateApplySubmitViewModel.calendarDayOf(it.rebateDate!!) == day
            }
            if (index >= 0) {
                vm.setDateTimeDatas(infos, account, index)
                vm.setRoleInfoDatas(infos, account, index)
                dialog.dismiss()
            }
        }
    }

    /**
     * which is the tapped label's position, so callers index the same list they built the labels
     * from.
     */
    private fun choose(labels: List<String>, picked: (Int) -> Unit) {
        AlertDialog.Builder(this)
            .setItems(labels.toTypedArray()) { _, which -> picked(which) }
            .show()
    }
}
