/*
 * Loads data for the coupon package screen and handles its button taps. manage and cardVoucher
 * each start a coroutine in viewModelScope. It collects a flow from the lazily created repo and
 * posts each result to a LiveData for observers. A failed flow shows an ApiException's non-empty
 * message as a toast and posts null. The go* handlers record an analytics event, and some also
 * open a web view or another page.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.vm

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.angel.nrzs.R
import com.example.arouter.ArouterApplcation
import com.zaldetec.kaifaban.guagua.activity.bt.repo.MineRepo
import com.drasalia.basecommonlib.base.BaseViewModel
import com.drasalia.basecommonlib.bean.CardWrapBean
import com.drasalia.basecommonlib.bean.PageSwitchBean
import com.drasalia.basecommonlib.constant.BmConstants
import com.drasalia.basecommonlib.download.utils.SystemUserCache
import com.drasalia.basecommonlib.network.ApiException
import com.drasalia.basecommonlib.utils.BMToast
import com.drasalia.basecommonlib.utils.PageJumpUtil
import com.drasalia.basecommonlib.utils.TDBuilder
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

class CouponPackageVM : BaseViewModel() {
    val switch = MutableLiveData<PageSwitchBean>()
    val cardWrap = MutableLiveData<CardWrapBean>()
    var flag = MutableLiveData<String>()
    val status = MutableLiveData<Boolean>()
    /**
     * The repository is built on the first call to manage or cardVoucher and then reused.
     */
    val repo by lazy { MineRepo() }

    fun manage(map: Map<String, Any>) {
        viewModelScope.launch {
            repo.manage(map).catch { it ->
                it.printStackTrace()
                if(it is ApiException){
                    if(!TextUtils.isEmpty(it.errorMsg)){
                        BMToast.show(ArouterApplcation.getInstance(), it.errorMsg)
                    }
                }
                // Observers of switch receive null on any error, not only on an ApiException, so
                // they must accept a null PageSwitchBean.
                switch.postValue(null)
            }
                .collect {
                    switch.postValue(it)
                }
        }
    }

    fun cardVoucher(map: Map<String, Any>) {
        viewModelScope.launch {
            repo.cardVoucher(map).catch {
                it.printStackTrace()
                if(it is ApiException){
                    if(!TextUtils.isEmpty(it.errorMsg)){
                        BMToast.show(ArouterApplcation.getInstance(), it.errorMsg)
                    }
                }
                cardWrap.postValue(null)
            }
                .collect {
                    // Unlike manage, a null item from the flow is dropped, so cardWrap gets null
                    // only from the catch branch.
                    if(null != it)
                    cardWrap.postValue(it)
                }
        }
    }

    fun goBuyCard(view: View) {
        val user = SystemUserCache.systemUserCache
        // Only a cached user whose discountPlan equals COMMON_ZERO goes to the coin mall web view.
        // A missing user or any other plan goes to the card exchange center.
        if ( null != user && user.discountPlan == BmConstants.COMMON_ZERO) {
            TDBuilder.onEvent(view.context, "我的-卡券包", "去买卡")
            val bundle = Bundle()
            bundle.putString("url", BmConstants.BMB_URL)
            bundle.putString("title", "八门币商城")
            PageJumpUtil.goNewWebView(view.context, bundle)
        } else {
            TDBuilder.onEvent(view.context, "我的-卡券包", "去兑卡")
            PageJumpUtil.jumpToPage(view.context, BmConstants.CARD_EXCHANGE_CENTER, null)
        }
    }


    fun goVoucher(view: View) {
        TDBuilder.onEvent(view.context, "我的-卡券包", "去兑券")
        val bundle = Bundle()
        // The title here comes from string resources, while goBuyCard passes a literal title.
        bundle.putString("title", view.context.getResources().getString(R.string.bamen_mall))

        bundle.putString("url", BmConstants.BMDOU_URL)
        PageJumpUtil.goNewWebView(view.context, bundle)

    }

    /**
     * This handler and goCouponHave only record an event and open no page.
     */
    fun goCardHave(view: View) {
        TDBuilder.onEvent(view.context, "我的-卡券包", "八门币卡可使用全部")
    }

    fun goCouponHave(view: View) {
        TDBuilder.onEvent(view.context, "我的-卡券包", "代金券可使用全部")
    }
}
