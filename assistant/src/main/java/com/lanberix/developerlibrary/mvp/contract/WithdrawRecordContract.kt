/*
 * Declares the withdraw-record request.
 */
package com.lanberix.developerlibrary.mvp.contract

import com.drasalia.basecommonlib.base.BamenView
import com.drasalia.basecommonlib.bean.WithdrawRecordBean
import com.drasalia.basecommonlib.entity.DataObject

import io.reactivex.Flowable

interface WithdrawRecordContract {
    interface Presenter {
        /**
         * Takes paging values and a type string rather than a map. The Model offers developer and
         * integral record calls with the same WithdrawRecordBean result, so the one View setter
         * fits either.
         */
        fun getWithdrawRecord(pageNum: Int, pageSize: Int, type: String)
    }
    interface Model {
        fun getDeveloperWithdrawRecord(data: Map<String, Any?>): Flowable<DataObject<WithdrawRecordBean>>
        fun getIntegralWithdrawRecord(data: Map<String, Any?>): Flowable<DataObject<WithdrawRecordBean>>
    }
    interface View: BamenView {
        fun setWithdrawRecord(userIncome: DataObject<WithdrawRecordBean>)
    }
}
