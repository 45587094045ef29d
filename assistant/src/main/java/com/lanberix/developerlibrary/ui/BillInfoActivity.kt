/*
 * Shows a paged list either for one bill or for individually bought scripts, picked by the
 * jumpType extra. initDatas reads the extras, and setEvents relies on type, time and money already
 * being set when it builds the adapter, fills the header and makes the first request. getData
 * sends one of two presenter requests for the current page. The presenter answers through
 * setBillInfo or setBuyAloneScriptDetail. The refresh and load-more listeners, the request
 * builders, onError and both callbacks all share pagerNum.
 */
package com.lanberix.developerlibrary.ui

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.lanberix.developerlibrary.R
import com.lanberix.developerlibrary.adapter.ScriptMoneyAdapter
import com.lanberix.developerlibrary.mvp.contract.BillInfoContract
import com.lanberix.developerlibrary.mvp.presenter.BillInfoPresenter
import com.drasalia.basecommonlib.base.BamenMvpActivity
import com.drasalia.basecommonlib.bean.BillInfoBean
import com.drasalia.basecommonlib.bean.BuyAloneScriptDetailsBean
import com.drasalia.basecommonlib.entity.DataObject
import com.drasalia.basecommonlib.utils.MD5Util
import kotlinx.android.synthetic.main.activity_bill_info.*

import java.util.ArrayList

class BillInfoActivity() : BamenMvpActivity<BillInfoPresenter>(), BillInfoContract.View {
    private var billId: Long = 0
    private var type:Int=0//0:账单详情 其他：单独购买脚本详情
    private var adapter: ScriptMoneyAdapter?=null
    /**
     * One-based page index. Load-more raises it before requesting, refresh resets it to 1, and
     * onError undoes a failed load-more.
     */
    private var pagerNum: Int=1
    private val pagerSize: Int=20
    private var time: String=""
    private var money: String=""

    override fun setEvents() {
        action_bar.setActionBarBackgroundColor("#ffffff")
        action_bar.setBackBtnResource(R.drawable.back_black)
        action_bar.setMiddleTitle(R.string.look_details,"#000000")
        action_bar.backBtn?.setOnClickListener {
            finish()
        }
        srl.setOnLoadMoreListener {
            // The counter moves before the request, so from page 2 the request asks for page 3.
            pagerNum++;
            getData()
        }
        srl.setOnRefreshListener {
            pagerNum=1
            getData()
        }
        rv_bill_info.layoutManager=LinearLayoutManager(context)
        adapter = ScriptMoneyAdapter()
        // The adapter gets the mode before any data arrives.
        adapter?.setType(type)
        rv_bill_info.adapter=adapter
        showLoading()
        tv_time.text=time
        // Example with money "12": mode 0 shows "¥12" and hides the settlement label. Any other
        // mode shows "+12积分" with the label visible.
        if (type==0){
            tv_settlement.visibility = View.GONE
            tv_total_income.text = "¥$money"
        }else{
            tv_settlement.visibility = View.VISIBLE
            tv_total_income.text = "+${money}积分"
        }
        getData()


    }

    private fun getData() {
        // Bill mode queries by bill id. The other mode queries by the time string sent as
        // queryDate.
        if (type==0){
            getBillInfo()
        }else{
            getBuyAloneScriptDetails()
        }
    }

    private fun getBuyAloneScriptDetails() {
        val publicParams = MD5Util.getPublicParams()
        publicParams.put("queryDate", time)
        publicParams.put("pageNum", pagerNum)
        publicParams.put("pageSize", pagerSize)
        mPresenter.getBuyAloneScriptDetail(publicParams)

    }

    private fun getBillInfo() {
        val publicParams = MD5Util.getPublicParams()
        publicParams.put("id", billId)
        publicParams.put("pageNum", pagerNum)
        publicParams.put("pageSize", pagerSize)
        mPresenter.getBillInfo(publicParams)
    }

    override fun initDatas() {
        type = intent.getIntExtra("jumpType",0)
        // Read as an Int and widened to Long. It falls back to 0 when the extra is absent.
        billId = intent.getIntExtra(INTENT_ID, 0).toLong()
        money = intent.getStringExtra("money")
        time = intent.getStringExtra("time")
    }

    override fun layoutId(): Int {
        return R.layout.activity_bill_info
    }

    /**
     * A null or empty page only marks no more data and keeps the current list. Page 1 replaces the
     * list and later pages append to it.
     */
    override fun setBillInfo(data: DataObject<ArrayList<BillInfoBean>>?) {
        hideLoading()
        if (data?.content==null){
            srl.setNoMoreData(true)
            return
        }
        if (data.content.size==0){
            srl.setNoMoreData(true)
            return
        }
        adapter?.apply {
            if (pagerNum==1){
                setData(data.content)
            }else{
                addData(data.content)
            }
        }
    }




    override  fun showLoading() {
        showLoadingDialog("加载中")
    }

    override  fun hideLoading() {
        // Both the success and error paths come here, so the refresh and load-more spinners always
        // stop.
        closeRefresh()
        dismissLoadingDialog()
    }

    private fun closeRefresh() {
        srl.finishLoadMore()
        srl.finishRefresh()
    }

    override fun onError(throwable: Throwable?) {
        // If loading page 3 fails, pagerNum drops back to 2, so the next load-more asks for page 3
        // again. A failed refresh stays at 1.
        if (pagerNum > 1) pagerNum--
        hideLoading()
        toast(getString(R.string.network_err))
    }

    companion object {
        private const val INTENT_ID = "id"

        /**
         * Always sets jumpType to 0, so the activity opens in bill-details mode.
         */
        fun startBillInfo(context: Context?,integer:Int?,time:String?,money:String?) {
            val intent = Intent(context, BillInfoActivity::class.java)
            intent.putExtra(INTENT_ID, integer)
            intent.putExtra("jumpType",0)
            intent.putExtra("time",time)
            intent.putExtra("money",money)
            context?.startActivity(intent)
        }
    }

    override fun initPresenter(): BillInfoPresenter {
      return BillInfoPresenter()
    }

    /**
     * Same paging rule as setBillInfo, but it fills the adapter through its script-detail data
     * methods.
     */
    override fun setBuyAloneScriptDetail(data: DataObject<ArrayList<BuyAloneScriptDetailsBean>>) {
        hideLoading()
        if (data.content==null|| data.content.size==0){
            srl.setNoMoreData(true)
            return
        }
        if (data.content.size==0){
            srl.setNoMoreData(true)
            return
        }
        adapter?.apply {
            if (pagerNum==1){
                setDetailsData(data.content)
            }else{
                addDetailsData(data.content)
            }
        }
    }
}
