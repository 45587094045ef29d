/*
 * Two buttons drive two presenter calls. Send asks for a code for the typed phone number. Confirm
 * sends the number, the code and the account id together. Only the confirm path shows a loading
 * dialog, which removeAccountRequest closes before it acts on the reply.
 */
package com.lanberix.developerlibrary.ui

import android.widget.EditText
import com.drasalia.basecommonlib.base.BamenMvpActivity
import com.drasalia.basecommonlib.entity.DataObject
import com.drasalia.basecommonlib.utils.MD5Util
import com.lanberix.developerlibrary.R
import com.lanberix.developerlibrary.mvp.contract.UnBindAccountContract
import com.lanberix.developerlibrary.mvp.presenter.UnBindAccountPresenter

/**
 * Unbinds the withdraw account of the extra "id" after an SMS check: a code is sent to the phone,
 * and a right code removes the account (result 3).
 */
@Suppress("DEPRECATION")
class UnBindAccountActivity : BamenMvpActivity<UnBindAccountPresenter>(), UnBindAccountContract.View {

    override fun layoutId(): Int = R.layout.activity_unbind_account

    override fun initPresenter(): UnBindAccountPresenter = UnBindAccountPresenter()

    override fun initViews() {
        super.initViews()
        titleBar("解绑提现账户")
        val phone = findViewById<EditText>(R.id.et_phone)
        findViewById<android.view.View>(R.id.tv_send).setOnClickListener {
            // The number is sent trimmed and otherwise unchecked; the reply's message is shown as
            // a toast.
            mPresenter.sendSms(MD5Util.getPublicParams().apply { put("mobile", phone.text.toString().trim()) })
        }
        findViewById<android.view.View>(R.id.tv_confirm).setOnClickListener {
            showLoading()
            mPresenter.checkCode(MD5Util.getPublicParams().apply {
                put("mobile", phone.text.toString().trim())
                put("code", findViewById<EditText>(R.id.et_code).text.toString().trim())
            }, intent.getIntExtra("id", 0))
        }
    }

    override fun sendSmsRequest(data: DataObject<Any>) {
        toast(data.msg ?: getString(R.string.network_err))
    }

    override fun removeAccountRequest(data: DataObject<Any>) {
        hideLoading()
        toast(data.msg ?: getString(R.string.network_err))
        if (data.status == 1) {
            // Result 3 is one of the codes on which the withdraw screens re-read their account
            // lists.
            setResult(3)
            finish()
        }
    }

    /**
     * Both loading overrides map onto the base class's loading dialog.
     */
    override fun showLoading() {
        showLoadingDialog("加载中")
    }

    override fun hideLoading() {
        dismissLoadingDialog()
    }
}
