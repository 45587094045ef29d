/*
 * Shows a paged list of app entries, each with vouchers that can be received, and starts from an
 * in-memory cached list when one exists. Tapping a voucher records which row and voucher were
 * tapped, then asks the view model to receive it. The receive result comes back through receiveLD,
 * and on "success" that one voucher is marked received, both in the data and in its visible row. A
 * refreshed first page is saved to disk and to CacheManager so the next open can show it at once.
 * tagAdapter must be set in lazyInit before getSelfAdapter runs.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.fragment

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.Observer
import com.angel.nrzs.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torvenix.bamenshenqi.appcenter.vm.oneyuan.ZeroYuanTagVM
import com.zaldetec.kaifaban.guagua.activity.bt.adapter.ZeroYuanTagAdapter
import com.zaldetec.kaifaban.guagua.activity.bt.appcache.CacheManager
import com.zaldetec.kaifaban.guagua.activity.bt.appcache.CacheManagerVM
import com.drasalia.basecommonlib.base.fragment.BasePageLoadFragment
import com.drasalia.basecommonlib.bean.AppInfoEntity
import com.lanberix.assistant.databinding.FragmentZeroYuanListBinding
import com.drasalia.basecommonlib.bean.AppVoucherEntity
import com.drasalia.basecommonlib.utils.BMToast
import com.drasalia.basecommonlib.utils.PublicParamsUtils
import com.drasalia.basecommonlib.utils.TDBuilder
import java.math.BigDecimal

/**
 * 0元领券列表页
 */
class ZeroYuanTagFragment : BasePageLoadFragment<AppInfoEntity, FragmentZeroYuanListBinding>() {
    /**
     * Scoped to this fragment, so it outlives view recreation while the fragment lives.
     */
    private val vm:ZeroYuanTagVM by lazy { ViewModelProvider(this).get(ZeroYuanTagVM::class.java) }
    var tagAdapter:ZeroYuanTagAdapter? = null
    private var mDataId:Int? = 0
    /**
     * This field, mAdapterPosition and mVoucherEntity hold the most recent tap, and the receiveLD
     * observer reads them to find what to update.
     */
    private var mVoucherPosition = 0
    private var mAdapterPosition = 0
    private var mVoucherEntity:AppVoucherEntity? = null
    override fun getViewModel() = vm

    /**缓存*/
    private val cacheManagerVM:CacheManagerVM by lazy { ViewModelProvider(this).get(CacheManagerVM::class.java) }
    private fun getCacheVM() = cacheManagerVM

    override fun getLayoutId() = R.layout.fragment_zero_yuan_list

    override fun getRecyclerViewId() = R.id.recycler_view

    override fun getRefreshLayoutId() = R.id.refresh_layout

    override fun lazyInit() {
        // The cached list may be null; when it is not, the loading view is skipped.
        tagAdapter = ZeroYuanTagAdapter(CacheManager.GET_COUPONS_HAVE_DATA)
        if (CacheManager.GET_COUPONS_HAVE_DATA != null) { //有缓存数据，直接显示
            isShowLoadingView = false
            Log.i("Better.Tan","有缓存数据")
        }

        // Is null when no arguments were set, and that case is passed to vm as 0.
        mDataId = arguments?.getInt("data_id",0)

        vm.dataId = mDataId ?: 0
        vm.receiveLD.observe(this, object:Observer<String>{
            override fun onChanged(res: String?) {
                // Only the exact string "success" counts; any other value is shown as a toast
                // message.
                if (TextUtils.equals(res,"success")){
                    val appEntity = tagAdapter?.getItem(mAdapterPosition)
                    //先在内存中更新
                    if (appEntity?.vouchers != null && mVoucherPosition < (appEntity?.vouchers?.size ?: 0)){
                        appEntity?.vouchers?.get(mVoucherPosition)?.run {
                            receiveStatus = 1
                        }
                    }
                    //更新视图
                    val container = tagAdapter?.getViewByPosition(mAdapterPosition, R.id.ll_coupon_container)
                    // Assumes the container holds one child per voucher, in the same order as the
                    // voucher list.
                    if (container is LinearLayout && mVoucherPosition < container.childCount){
                        val halfCoupon = container.getChildAt(mVoucherPosition)
                        context?.let {
                            halfCoupon.background = ContextCompat.getDrawable(it, R.drawable.bg_zero_yuan_coupon_gray)
                            val btnReceive = halfCoupon.findViewById<TextView>(R.id.btn_coupon_receive)
                            btnReceive?.run {
                                text = getString(R.string.one_received)
                                setTextColor(ContextCompat.getColor(it, R.color.color_909090))
                            }
                        }
                        // The percent left after this claim, rounded down to 2 decimals with a
                        // floor of 1%: remainNum 50 and totalNum 200 give 49/200 = 0.245, which
                        // becomes 0.24 and then 24%. remainNum 2 and totalNum 1000 give 0.001,
                        // which becomes 0.00 and is raised to 0.01, so 1%. A remainNum of 1 or
                        // less, or a totalNum of 0, gives 0%.
                        val remainNum = if (mVoucherEntity?.remainNum ?: 0 > 1 && (mVoucherEntity?.totalNum != 0)) {
                            val subtract = BigDecimal.valueOf((mVoucherEntity?.remainNum?: 0).toLong()).subtract(BigDecimal.valueOf(1))
                            val divide = subtract.divide(BigDecimal.valueOf((mVoucherEntity?.totalNum ?: 0).toLong()), 2, BigDecimal.ROUND_DOWN).toDouble().coerceAtLeast(0.01)
                            BigDecimal.valueOf(divide).multiply(BigDecimal.valueOf(100L)).toInt()
                        } else {
                            0
                        }
                        halfCoupon.findViewById<TextView>(R.id.tv_coupon_percent)?.text = "$remainNum%"
                        halfCoupon.findViewById<ProgressBar>(R.id.progress_bar)?.progress = remainNum
                    }
                } else {
                    BMToast.show(context,res)
                }
            }
        })

        // Called last, so the adapter and observer exist before the base class loads anything.
        super.lazyInit()
    }

    override fun loadSuccess(isRefresh: Boolean, data: List<AppInfoEntity>?) {
        super.loadSuccess(isRefresh, data)
        // Only a refresh, meaning the first page, replaces both the on-disk "collectCoupons" cache
        // and the in-memory list read by lazyInit.
        if (isRefresh && context != null){
            //缓存
            getCacheVM().saveCacheData(requireContext(),"collectCoupons", data?.toMutableList())
            //缓存到CacheManager
            CacheManager.GET_COUPONS_HAVE_DATA = data?.toMutableList()
            Log.i("Better.Tan","新数据")
        }
    }

    override fun getSelfAdapter(): BaseQuickAdapter<AppInfoEntity, BaseViewHolder> {
        tagAdapter?.setOnVoucherReceiveListener(object:ZeroYuanTagAdapter.OnVoucherReceiveListener{
            override fun onVoucherReceive(
                currentPosition: Int,
                index: Int,
                voucherEntity: AppVoucherEntity?
            ) {
                val params = PublicParamsUtils.getPublicParams(context)
                mAdapterPosition = currentPosition
                mVoucherPosition = index
                mVoucherEntity = voucherEntity
                // Positions and voucher id, with 0 when the id is missing, are sent along with the
                // public params.
                params["adapterPosition"] = currentPosition
                params["voucherPosition"] = index
                params["id"] = voucherEntity?.id ?: 0
                vm.receiveVouchers(voucherEntity,params)
                //埋点
                val appInfo = tagAdapter?.getItem(currentPosition)
                // Tracking event tagged with the app name, or with an empty string when the name
                // is missing.
                context?.let { TDBuilder.onEvent(it, getString(R.string.received_have_fun), appInfo?.app?.name ?: "") }

            }
        })
        // Throws if lazyInit has not yet created tagAdapter.
        return tagAdapter!!
    }

    companion object {
        /**
         * dataId is stored under "data_id", the key lazyInit reads.
         */
        fun newInstance(dataId:Int):ZeroYuanTagFragment = ZeroYuanTagFragment().apply {
            val bundle = Bundle()
            bundle.putInt("data_id",dataId)
            arguments = bundle
        }
    }
}
