/*
 * Builds four lists over RebateApplyRecordViewModel and RebateApplyRecordOldViewModel: two paged
 * record lists, and the rewards and gift codes of the tapped activity application. Reward rows
 * bind RewardDetailsSection through data binding. Code rows are GiftCdkSection headers, one per
 * day, each followed by that day's codes. The page extension at the end drives paging for both
 * record lists and for RebateGiftCodeActivity.
 */
package com.lanberix.assistant.ui.activity.rebate

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.drasalia.basecommonlib.base.BasePageLoadViewModel
import com.drasalia.basecommonlib.utils.AppUtils
import com.drasalia.basecommonlib.utils.TecentUtils
import com.drasalia.basecommonlib.utils.UrlUtils
import com.drasalia.basecommonlib.view.BmRoundCardImageView
import com.google.gson.Gson
import com.lanberix.assistant.R
import com.lanberix.assistant.adapter.GiftCdkAdapter
import com.lanberix.assistant.bean.GiftCdkSection
import com.lanberix.assistant.bean.QQContactBean
import com.lanberix.assistant.bean.RebateApplyRecordBean
import com.lanberix.assistant.bean.RebateApplyRecordNewBean
import com.lanberix.assistant.bean.RewardDetailsSection
import com.lanberix.assistant.databinding.ItemRewardDetailsContentBinding
import com.lanberix.assistant.vm.rebate.RebateApplyRecordOldViewModel
import com.lanberix.assistant.vm.rebate.RebateApplyRecordViewModel

/**
 * 申请记录, opened from the rebate screen: the activity applications (RebateApplyRecordViewModel)
 * and the regular rebate applications (RebateApplyRecordOldViewModel), ten a page, more on
 * scrolling to the end. Tapping an activity application lists its rewards and its gift codes
 * (GiftCdkAdapter), each code with 复制; 联系客服 adds the customer-service QQ the config names,
 * 我的礼包码 opens RebateGiftCodeActivity.
 */
class RebateApplyRecordActivity : AppCompatActivity() {

    lateinit var adapter: BaseQuickAdapter<RebateApplyRecordNewBean, BaseViewHolder>
    lateinit var cdkAdapter: GiftCdkAdapter
    private lateinit var vm: RebateApplyRecordViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rebate_apply_record)
        vm = ViewModelProvider(this).get(RebateApplyRecordViewModel::class.java)
        // Implementing LoadMoreModule is what gives the adapter the loadMoreModule that page
        // drives.
        adapter = object : BaseQuickAdapter<RebateApplyRecordNewBean, BaseViewHolder>(R.layout.item_old_rebate_apply), LoadMoreModule {
            override fun convert(holder: BaseViewHolder, item: RebateApplyRecordNewBean) {
                holder.getView<BmRoundCardImageView>(R.id.img_parent_layout).setIconImage(item.icon)
                holder.setText(R.id.tv_rebate_app_name, item.appName)
                holder.setText(R.id.tv_rebate_type, item.activityName)
                holder.setText(R.id.tv_rebate_time, item.applicationTime)
            }
        }
        page(vm, adapter, R.id.recycler_view)
        // Any empty signal swaps in the no-data view; its value is ignored.
        vm.emptyLiveData.observe(this) { adapter.setEmptyView(R.layout.view_default_page_no_data) }
        val oldVm = ViewModelProvider(this).get(RebateApplyRecordOldViewModel::class.java)
        // Uses the same row layout as the activity records, but tv_rebate_type shows the status
        // and no icon is set.
        val oldAdapter = object : BaseQuickAdapter<RebateApplyRecordBean, BaseViewHolder>(R.layout.item_old_rebate_apply), LoadMoreModule {
            override fun convert(holder: BaseViewHolder, item: RebateApplyRecordBean) {
                holder.setText(R.id.tv_rebate_app_name, item.app?.name)
                holder.setText(R.id.tv_rebate_type, item.statusStr)
                holder.setText(R.id.tv_rebate_time, item.rebateDate)
            }
        }
        page(oldVm, oldAdapter, R.id.rv_old_record)
        oldVm.emptyLiveData.observe(this) { oldAdapter.setEmptyView(R.layout.view_default_page_no_data) }

        val rewardAdapter = object : BaseQuickAdapter<RewardDetailsSection, BaseViewHolder>(R.layout.item_reward_details_content) {
            override fun convert(holder: BaseViewHolder, item: RewardDetailsSection) {
                // executePendingBindings applies the item at once, so a recycled row doesn't show
                // its old item.
                DataBindingUtil.bind<ItemRewardDetailsContentBinding>(holder.itemView)?.also {
                    it.item = item
                    it.executePendingBindings()
                }
            }
        }
        cdkAdapter = GiftCdkAdapter(R.layout.item_gift_cdk_content, R.layout.item_gift_cdk_head, mutableListOf())
        findViewById<RecyclerView>(R.id.rv_reward).adapter = rewardAdapter
        findViewById<RecyclerView>(R.id.rv_gift_cdk).adapter = cdkAdapter
        // Rewards and codes are two separate requests for the same applicationId, each filling its
        // own list when it answers.
        adapter.setOnItemClickListener { _, _, position ->
            vm.rewardDetails(adapter.getItem(position).applicationId)
            vm.giftCdkList(adapter.getItem(position).applicationId)
        }
        vm.rewardEntity.observe(this) { list ->
            rewardAdapter.setList(list?.flatMap { it.rewardList.orEmpty() }?.map { RewardDetailsSection(it) })
        }
        vm.cdkList.observe(this) { list ->
            cdkAdapter.setList(list?.flatMap { day ->
                listOf(GiftCdkSection(true, day.completeDate, false)) + day.reward.orEmpty().map { GiftCdkSection(it, false) }
            })
        }
        // Only taps on tv_copy reach the child-click listener below.
        cdkAdapter.addChildClickViewIds(R.id.tv_copy)
        cdkAdapter.setOnItemChildClickListener { _, _, position ->
            val row = cdkAdapter.getItem(position)
            // Only a copy that succeeds sets the row's flag and redraws that row.
            if (AppUtils.copy(row.cdkItem?.giftCode)) {
                row.flag = true
                cdkAdapter.notifyItemChanged(position)
            }
        }

        findViewById<View>(R.id.tv_customer_service).setOnClickListener { vm.getCustomerService("customer_service") }
        vm.customerServiceLiveData.observe(this) {
            // The config value is URL-decoded before Gson parses it as a QQContactBean. A missing
            // QQ number passes an empty string to addQQFriend.
            val contact = Gson().fromJson(UrlUtils.URLDecoderString(it?.value), QQContactBean::class.java)
            TecentUtils.addQQFriend(contact?.customerServiceQQ ?: "")
        }
        findViewById<View>(R.id.tv_gift_code).setOnClickListener { vm.tvGiftCode(it) }
    }
}

/**
 * Shows the view model's pages in the list and loads the first: the first page replaces, later ones
 * append (the rebate records and RebateGiftCodeActivity).
 */
internal fun <T> AppCompatActivity.page(model: BasePageLoadViewModel<T>, pages: BaseQuickAdapter<T, BaseViewHolder>, listId: Int) {
    // The adapter is attached here, so callers only need the list's id.
    findViewById<RecyclerView>(listId).adapter = pages
    pages.loadMoreModule.setOnLoadMoreListener { model.loadMore() }
    model.loadLiveData.observe(this) {
        // Pages count from 1. Page 1 replaces the rows, as on a refresh, and later pages append;
        // after a refresh and two loadMores the list holds pages 1 to 3.
        if (model.page == 1) pages.setList(it) else pages.addData(it)
        // hasMore is already this page's (set before its rows arrive): a short page ends the list.
        if (model.hasMoreLiveData.value == false) pages.loadMoreModule.loadMoreEnd() else pages.loadMoreModule.loadMoreComplete()
    }
    // Separate end and fail signals let the view model stop paging, or show the retry, without
    // delivering rows.
    model.loadMoreEndLiveData.observe(this) { pages.loadMoreModule.loadMoreEnd() }
    model.loadMoreFailLiveData.observe(this) { pages.loadMoreModule.loadMoreFail() }
    // Called last, after the load-more listener and every observer are in place, so the first page
    // lands in the list.
    model.refresh()
}
