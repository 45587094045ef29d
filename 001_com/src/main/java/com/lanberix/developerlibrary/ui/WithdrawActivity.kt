package com.lanberix.developerlibrary.ui

import android.content.Intent
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.drasalia.basecommonlib.base.BamenMvpActivity
import com.drasalia.basecommonlib.bean.WithdrawAccountBean
import com.drasalia.basecommonlib.bean.WithdrawPageBean
import com.drasalia.basecommonlib.entity.DataObject
import com.drasalia.basecommonlib.utils.MD5Util
import com.lanberix.developerlibrary.R
import com.lanberix.developerlibrary.mvp.contract.WithdrawContract
import com.lanberix.developerlibrary.mvp.presenter.WithdrawPresenter

/**
 * Developer cash withdrawal: the withdrawable balance, the withdraw accounts (the one picked
 * becomes the default; the account row opens their management, and the list is read again when
 * it changed there) and an amount to apply for.
 */
class WithdrawActivity : BamenMvpActivity<WithdrawPresenter>(), WithdrawContract.View {

    override fun layoutId(): Int = R.layout.activity_developer_withdraw

    override fun initPresenter(): WithdrawPresenter = WithdrawPresenter()

    override fun initViews() {
        super.initViews()
        titleBar("提现")
        val accounts = findViewById<RadioGroup>(R.id.rg_account)
        accounts.setOnCheckedChangeListener { _, id ->
            if (id > 0) mPresenter.setAccountDefault(MD5Util.getPublicParams().apply { put("id", id) })
        }
        findViewById<TextView>(R.id.tv_account).setOnClickListener { WithdrawAccountActivity.startAccount(this) }
        findViewById<TextView>(R.id.tv_apply).setOnClickListener {
            val amount = findViewById<EditText>(R.id.et_amount).text.toString().trim()
            when {
                amount.isEmpty() -> toast("请输入提现金额")
                accounts.checkedRadioButtonId <= 0 -> toast("请先添加提现账户")
                else -> mPresenter.withdrawApply(MD5Util.getPublicParams().apply {
                    put("amount", amount)
                    put("accountId", accounts.checkedRadioButtonId)
                })
            }
        }
        mPresenter.getWithdrawPage(MD5Util.getPublicParams())
        mPresenter.getAccountList(MD5Util.getPublicParams())
    }

    override fun setWithdrawPage(data: DataObject<WithdrawPageBean>) {
        findViewById<TextView>(R.id.tv_info).text = if (data.status == 1 && data.content != null) {
            "可提现 ¥${data.content.balanceStr}（最低 ¥${data.content.minAmountStr}）"
        } else {
            data.msg ?: getString(R.string.network_err)
        }
    }

    override fun setAccountList(data: DataObject<ArrayList<WithdrawAccountBean>>) {
        val accounts = findViewById<RadioGroup>(R.id.rg_account)
        accounts.clearCheck()
        accounts.removeAllViews()
        data.content?.forEach { account ->
            accounts.addView(RadioButton(this).apply {
                id = account.id
                text = account.accountNo
            })
            if (account.state == 1) accounts.check(account.id)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1 && resultCode == 3) mPresenter.getAccountList(MD5Util.getPublicParams())
    }

    override fun withdrawApplicationResult(data: DataObject<Any>) {
        toast(data.msg ?: getString(R.string.network_err))
        if (data.status == 1) mPresenter.getWithdrawPage(MD5Util.getPublicParams())
    }
}
