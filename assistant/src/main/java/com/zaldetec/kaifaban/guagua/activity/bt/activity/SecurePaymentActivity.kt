/*
 * Lets the user choose a payment channel for a gift bag, places the order, and opens the returned
 * pay URL in another app. When the user comes back, it asks whether they paid and polls the order
 * status. loadData asks GiftOrderVM for channels, which fill the list, and a tapped channel sends
 * the order request. The order observer stores the order number in the companion and sets
 * isPaying, which onResume checks to show the prompt. Each query runs three seconds after
 * queryPayResult is called; its result reaches the showPaySuccess or showError observers, and
 * showError may query again.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.activity

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.angel.nrzs.R
import com.lanberix.assistant.databinding.ActivitySecurePaymentBinding
import com.torvenix.plugin.pay.utils.JokePromptDialog
import com.torvenix.plugin.pay.utils.LightProgressDialog
import com.torvenix.resource.Provider
import com.zaldetec.kaifaban.guagua.activity.bt.adapter.PaymentPageAdapter
import com.zaldetec.kaifaban.guagua.activity.bt.event.VipGiftBuySuccessEvent
import com.zaldetec.kaifaban.guagua.activity.bt.vm.GiftOrderVM
import com.drasalia.basecommonlib.base.activity.BmBaseActivity
import com.drasalia.basecommonlib.constant.BmConstants
import com.drasalia.basecommonlib.download.utils.CommonUtils
import com.drasalia.basecommonlib.utils.BMToast
import com.drasalia.basecommonlib.utils.MD5Util
import com.drasalia.basecommonlib.utils.PublicParamsUtils
import com.drasalia.basecommonlib.utils.SPUtils
import com.torvenix.plugin.pay.http.bean.JokePayChannelBean
import com.drasalia.basecommonlib.utils.TDBuilder
import com.drasalia.basecommonlib.widget.BmTimerDialog

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.HashMap
import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus

/**
 * 安全支付
 */
class SecurePaymentActivity : BmBaseActivity<ActivitySecurePaymentBinding>() {

    private var mAdapter: PaymentPageAdapter? = null
    /**
     * Created on first use, so the ViewModel is only requested once the Activity exists.
     */
    private val viewModel: GiftOrderVM by lazy { ViewModelProvider(this).get(GiftOrderVM::class.java) }
    private var mAmount: Long = 0
    private var mPriceStr: String? = null
    private var mGiftBagId: Int = 0
    /**
     * Reused across prompts; the counter text it shows decides in showError whether to query
     * again.
     */
    private var timerDialog: BmTimerDialog? = null
    private var alertDialog: AlertDialog? = null
    private var jokePromptDialog: JokePromptDialog? = null

    private var openSum: Int = 0 // 界面开启次数
    private var isPaying: Boolean = false // 是否是刚刚支付回来

    companion object {
        /**
         * Kept in the companion, so the value is shared by every instance and outlives this
         * Activity. Set by the order observer; read by onResume and queryPayResult.
         */
        var mPayOrderNo: String? = null

        /**
         * Holds the same order number and is the value carried by the success event.
         */
        var mBmbOrderNo: String? = null
    }

    override fun getLayoutId(): Int? {
        return R.layout.activity_secure_payment;
    }

    override fun getClassName(): String {
        return getString(R.string.secure_payment)
    }

    override fun initView() {
        initActionBar()

        val bundle = intent.extras
        if (bundle != null) {
            // Missing extras leave the fields at 0 or null.
            mAmount = bundle.getLong("amount", 0)
            mPriceStr = bundle.getString("priceStr")
            mGiftBagId = bundle.getInt("giftBagId", 0)
        }

        // With no price string, the label keeps whatever text the layout gives it.
        if (!TextUtils.isEmpty(mPriceStr)) {
            binding?.tvPayPrice?.text = mPriceStr
        }


        initAdapter()

        binding?.recyclerView?.layoutManager = LinearLayoutManager(this)
        binding?.recyclerView?.adapter = mAdapter


    }

    private fun initAdapter() {
        mAdapter = PaymentPageAdapter()
        // The channel in the tapped row becomes the payType of a new order.
        mAdapter?.setOnItemClickListener { _, _, position -> mAdapter?.data?.get(position)?.let { pay(it) } }
    }

    /** Orders the gift through the channel; the order's pay page opens when the order comes. */
    private fun pay(channel: JokePayChannelBean.PayChannel) {
        // The public parameters are copied into a new map, so the keys added below belong only to
        // this request.
        val params: MutableMap<String, Any?> = HashMap(PublicParamsUtils.getPublicParams(this))
        params["token"] = SPUtils.get("token", "")
        params["giftBagId"] = mGiftBagId
        params["amount"] = mAmount
        params["payType"] = channel.payType
        // No result is returned here; the order arrives through the viewModel.order observer.
        viewModel.giftOrder(params)
    }


    private fun initActionBar() {
        //ActionBar
        binding?.actionBar?.setMiddleTitle(getString(R.string.secure_payment), "#000000")
        binding?.actionBar?.setActionBarBackgroundColor("#ffffff")
        binding?.actionBar?.setBackBtnResource(R.drawable.back_black)
        binding?.actionBar?.backBtn?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                TDBuilder.onEvent(this@SecurePaymentActivity, "安全支付", "返回")

                this@SecurePaymentActivity.finish()

            }
        })
    }

    /**
     * The signature covers only appId.
     */
    override fun loadData() {
        // 构建参数
        val pm: MutableMap<String, String> = HashMap()
        val appId: String = Provider.getProperty("TAURUS_APP_ID")
        pm["appId"] = appId
        // The sign is computed before the "sign" key is added, so it is not part of its own input.
        val sign = MD5Util.getSign(pm)
        pm["sign"] = sign

        viewModel.getChannel(pm)
    }

    override fun observe() {
        viewModel.order.observe(this, Observer {
            it?.content?.let { order ->
                mPayOrderNo = order.orderNo
                mBmbOrderNo = order.orderNo
                // Set before leaving the app, so the onResume after the user returns knows a
                // payment was just started.
                isPaying = true
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(order.payUrl)))
            }
        })

        viewModel.payChannel.observe(this, Observer {
            it?.let {
                it.content?.let { it1 ->
                    mAdapter?.setNewData(it1)
                }
            }
        })

        viewModel.showPaySuccess.observe(this, Observer {
            // Both dialogs are dismissed because either path may be showing one.
            timerDialog?.dismiss()
            alertDialog?.dismiss()

            // 支付成功
            EventBus.getDefault().post(VipGiftBuySuccessEvent(mBmbOrderNo))
            finish()
        })

        viewModel.showError.observe(this, Observer<String?> {

            // While the timer dialog's counter parses above BmConstants.COMMON_ONE, each error
            // schedules another query. Unparseable text counts as BmConstants.COMMON_ZERO. This
            // keeps polling until the countdown runs low.
            if (timerDialog != null && CommonUtils.getStringToInt(
                    timerDialog?.num?.text.toString(), BmConstants.COMMON_ZERO
                ) > BmConstants.COMMON_ONE
            ) {
                // 再查询一次
                queryPayResult()

                return@Observer
            }


            // Once the countdown is low, a fixed failure toast is shown and the dialog is dropped,
            // so the next showTimerDialog builds a fresh one.
            if (timerDialog != null) {
                 BMToast.show(this, "交易失败，如有疑问，请联系客服")

                timerDialog?.dismiss()
                timerDialog = null
            }
            // The server's message is shown; if both dialogs exist, both toasts appear.
            if (alertDialog != null) {
                BMToast.show(this, it)

                alertDialog?.dismiss()
                alertDialog = null
                return@Observer
            }
        })
    }

    private var exitTime: Long = 0
    /**
     * Returns false at most once per 2000 ms and true otherwise. exitTime moves only when false is
     * returned: calls at 0, 1500 and 2500 ms return false, true and false.
     */
    private fun delayReq(): Boolean {
        if (System.currentTimeMillis() - exitTime > 2000) {
            exitTime = System.currentTimeMillis()
            return false
        }
        return true
    }

    override fun onResume() {
        super.onResume()

        // The first resume is the initial open, so only later ones mean the user came back.
        openSum++
        if (openSum > 1 && isPaying && !TextUtils.isEmpty(mPayOrderNo)) {
            // Shown only after an order was placed; isPaying is cleared below, so the prompt
            // appears once per order.
            jokePromptDialog = JokePromptDialog.with(this).setContent(getString(R.string.confirm_payment_status))
                .setRightButtonText(getString(R.string.paid)).setLeftButtonText(getString(R.string.i_no_pay))
                .setOnclick(object : JokePromptDialog.OnClickListener {
                    // "Paid" shows the countdown dialog, which lets showError keep retrying.
                    override fun onRightClick(dialog: JokePromptDialog, v: View) {
                        // 显示计时对话框
                        showTimerDialog()
                        // 查询订单
                        queryPayResult()

                        dialog.dismiss()
                    }

                    // "Not paid" still queries, but with the progress dialog, so an error ends
                    // after one toast.
                    override fun onLiftClick(dialog: JokePromptDialog, v: View) {
                        showQueryDialog()
                        queryPayResult()

                        dialog.dismiss()
                    }
                })
            jokePromptDialog?.show()
            isPaying = false
        }
    }

    private fun showTimerDialog() {
        // A hidden existing dialog is shown again; if it is null or already showing, a new one
        // replaces the reference.
        if (timerDialog != null && timerDialog?.isShowing != true) {
            timerDialog?.show()
        } else {
            timerDialog = BmTimerDialog(this)
            timerDialog?.setCanceledOnTouchOutside(false)
            timerDialog?.setCancelable(false)
            timerDialog?.show()
        }
    }

    private fun showQueryDialog() {
        // Same reuse rule as showTimerDialog, applied to the progress dialog.
        if (alertDialog != null && alertDialog?.isShowing != true) {
            alertDialog?.show()
        } else {
            alertDialog = LightProgressDialog.create(this, getString(R.string.query_transaction_status))
            alertDialog?.setCanceledOnTouchOutside(false)
            alertDialog?.setCancelable(false)
            alertDialog?.show()
        }
    }



    /**
     * Waits three seconds, then calls queryOrder on the main thread with the stored order number;
     * the subscription is not kept.
     */
    private fun queryPayResult() {

        // 延迟 3 秒后查询订单
        Flowable.timer(3, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .subscribe(object : Consumer<Long> {
                override fun accept(t: Long?) {
                    viewModel.queryOrder(mPayOrderNo)

                }
            })

    }


}
