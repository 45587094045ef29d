/*
 * Loads one page of withdrawal records, picks the developer or the integral endpoint by type, and
 * forwards the result to setWithdrawRecord.
 */
package com.lanberix.developerlibrary.mvp.presenter

import com.lanberix.developerlibrary.mvp.contract.WithdrawRecordContract
import com.lanberix.developerlibrary.mvp.model.WithdrawRecordModel
import com.drasalia.basecommonlib.base.BamenPresenter
import com.drasalia.basecommonlib.bean.WithdrawRecordBean
import com.drasalia.basecommonlib.entity.DataObject
import com.drasalia.basecommonlib.utils.MD5Util

class WithdrawRecordPresenter : BamenPresenter<WithdrawRecordContract.View>(),
    WithdrawRecordContract.Presenter {

    private val model: WithdrawRecordContract.Model by lazy {
        WithdrawRecordModel()
    }

    override fun getWithdrawRecord(pageNum: Int, pageSize: Int, type: String) {
        // The paging values are added on top of the shared public params. For example, pageNum 2
        // and pageSize 20 are sent alongside them.
        val params = MD5Util.getPublicParams()
        params["pageNum"] = pageNum
        params["pageSize"] = pageSize

        // Only the exact string "developer" selects the developer records. Any other type,
        // including an empty one, falls to the integral records.
        execution(
            if ("developer" == type) model.getDeveloperWithdrawRecord(params)
            else model.getIntegralWithdrawRecord(params),
            object : OnResult<WithdrawRecordBean> {
                override fun onResult(dataObject: DataObject<WithdrawRecordBean>) {
                    mView.setWithdrawRecord(dataObject)
                }
            })
    }
}
