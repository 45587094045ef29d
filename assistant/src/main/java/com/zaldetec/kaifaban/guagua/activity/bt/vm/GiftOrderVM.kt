/*
 * Runs the steps of paying for a gift on AppRepo flows launched in viewModelScope, and reports
 * them through LiveData. getChannel posts the channels, giftOrder posts the created order, and
 * queryOrder posts to either showPaySuccess or showError. When an order or query fails, showError
 * gets the ApiException's errorMsg or a fixed text. When the channel request fails, the error goes
 * to handlerError instead.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.drasalia.basecommonlib.base.BaseViewModel
import com.drasalia.basecommonlib.bean.PayResultBean
import com.drasalia.basecommonlib.bean.cloudphone.pay.SdkPayOrderBean
import com.drasalia.basecommonlib.network.ApiException
import com.torvenix.plugin.pay.http.bean.JokePayChannelBean
import com.zaldetec.kaifaban.guagua.activity.bt.repo.AppRepo
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * A gift's payment: the pay channels, the order for a channel, and the order's state after the
 * payment page: showPaySuccess gets a paid order, showError the reason an order is not paid.
 */
class GiftOrderVM : BaseViewModel() {
    private val repo by lazy { AppRepo() }
    val payChannel = MutableLiveData<JokePayChannelBean?>()
    val order = MutableLiveData<SdkPayOrderBean?>()
    val showPaySuccess = MutableLiveData<PayResultBean>()
    val showError = MutableLiveData<String?>()

    fun getChannel(map: Map<String, String>) {
        viewModelScope.launch {
            // On failure null is posted, so observers of payChannel still get an answer.
            repo.getChannel(map)
                .catch { handlerError(it); payChannel.postValue(null) }
                .collect { payChannel.postValue(it) }
        }
    }

    fun giftOrder(map: Map<String, Any?>) {
        viewModelScope.launch {
            repo.getGiftOrderNo(map)
                .catch { showError.postValue(if (it is ApiException) it.errorMsg else "下单失败") }
                .collect { order.postValue(it) }
        }
    }

    fun queryOrder(orderNo: String?) {
        viewModelScope.launch {
            // A null order number is queried as an empty string.
            repo.queryOrder(orderNo ?: "")
                .catch { showError.postValue(if (it is ApiException) it.errorMsg else "查询订单失败") }
                .collect {
                    // Only payStatus 1 counts as paid. For example, a result with payStatus 0
                    // posts its payStatusName, and 订单未支付 is posted when that name or the result
                    // itself is null.
                    if (it != null && it.payStatus == 1) {
                        showPaySuccess.postValue(it)
                    } else {
                        showError.postValue(it?.payStatusName ?: "订单未支付")
                    }
                }
        }
    }
}
