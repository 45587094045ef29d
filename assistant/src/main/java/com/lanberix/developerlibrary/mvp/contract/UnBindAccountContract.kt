/*
 * Declares account unbinding with three calls: remove account, send SMS and check code; the first
 * two are answered by View callbacks. The interface is deprecated, so any use draws a compiler
 * warning.
 */
package com.lanberix.developerlibrary.mvp.contract

import com.drasalia.basecommonlib.base.BamenView
import com.drasalia.basecommonlib.entity.DataObject

import io.reactivex.Flowable

/**
 *@Function: 解绑账户
 */
@Deprecated("已废弃")
interface UnBindAccountContract {
    interface Presenter {
        fun removeAccount(date: Map<String, Any?>)
        fun sendSms(date: Map<String, Any?>)
        /**
         * Takes an id alongside the map, while the Model's checkCode receives only the map.
         */
        fun checkCode(date: Map<String, Any?>, id: Int)
    }
    interface Model {
        fun removeAccount(date: Map<String, Any?>): Flowable<DataObject<Any>>
        fun sendSms(data: Map<String, Any?>): Flowable<DataObject<Any>>
        fun checkCode(date: Map<String, Any?>): Flowable<DataObject<Any>>
    }
    interface View: BamenView {
        fun removeAccountRequest(data: DataObject<Any>)
        fun sendSmsRequest(data: DataObject<Any>)
    }
}
