/*
 * Drives the unbind-account screen: each request comes from UnBindAccountModel, runs through
 * RxScheduler.FlowableIoOnMain and is tied to the view's lifecycle by bindAutoDispose before its
 * result reaches the view. checkCode chains into removeAccount. Only a check result with status 1
 * starts the removal; otherwise loading is hidden and a toast is shown. Errors from all three
 * calls go to mView.onError.
 */
package com.lanberix.developerlibrary.mvp.presenter

import android.text.TextUtils

import com.example.arouter.ArouterApplcation
import com.lanberix.developerlibrary.R
import com.lanberix.developerlibrary.mvp.contract.UnBindAccountContract
import com.lanberix.developerlibrary.mvp.model.UnBindAccountModel
import com.drasalia.basecommonlib.base.BamenPresenter
import com.drasalia.basecommonlib.http.RxScheduler
import com.drasalia.basecommonlib.utils.MD5Util
import com.drasalia.basecommonlib.utils.ToastTools

import io.reactivex.functions.Consumer

/**
 * Des: 已废弃
 */
@Deprecated(message = "已废弃")
class UnBindAccountPresenter : BamenPresenter<UnBindAccountContract.View>(),
    UnBindAccountContract.Presenter {

    /**
     * Created on first use, so a presenter that never sends a request never builds a model.
     */
    private val model: UnBindAccountContract.Model by lazy {
        UnBindAccountModel()
    }

    override fun sendSms(date: Map<String, *>) {
        model.sendSms(date)
            .compose(RxScheduler.FlowableIoOnMain())
            .`as`(mView.bindAutoDispose())
            .subscribe(Consumer {
                // A result that arrives after the view has detached is dropped rather than
                // delivered.
                if (isViewAttach()) {
                    mView.sendSmsRequest(it)
                }
            }, Consumer { mView.onError(it) })
    }

    override fun removeAccount(date: Map<String, *>) {
        model.removeAccount(date)
            .compose(RxScheduler.FlowableIoOnMain())
            .`as`(mView.bindAutoDispose())
            .subscribe(Consumer {
                if (isViewAttach()) {
                    mView.removeAccountRequest(it)
                }
            }, Consumer { mView.onError(it) })
    }

    override fun checkCode(date: Map<String, *>, id: Int) {
        model.checkCode(date)
            .compose(RxScheduler.FlowableIoOnMain())
            .`as`(mView.bindAutoDispose())
            .subscribe(Consumer {
                if (isViewAttach()) {
                    if (null != it) {
                        // Status 1 counts as a passed check. For example, status 0 with msg set
                        // shows that msg, while status 0 with an empty msg shows the network_err
                        // string.
                        if (it.status == 1) {
                            // The removal request is built from fresh public params plus id, not
                            // from the map that was passed to checkCode.
                            val params = MD5Util.getPublicParams()
                            params["id"] = id
                            removeAccount(params)
                        } else {
                            mView.hideLoading()
                            val resultStr = if (!TextUtils.isEmpty(it!!.msg)) {
                                it!!.msg
                            } else {
                                ArouterApplcation.getInstance().resources.getString(R.string.network_err)
                            }
                            ToastTools.showToast(resultStr)
                        }
                    } else {
                        // A null result is treated like a network failure: loading ends and the
                        // network_err text is shown.
                        mView.hideLoading()
                        ToastTools.showToast(
                            ArouterApplcation.getInstance().resources.getString(
                                R.string.network_err
                            )
                        )
                    }
                }
            }, Consumer { mView.onError(it) })
    }
}
