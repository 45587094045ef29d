/*
 * Lets the user apply to withdraw points to a chosen account. initViews relabels the shared
 * withdraw layout for points, then requests the points page and the account list side by side. The
 * account list feeds AccountRow, whose current account the apply button needs. A successful
 * application reloads the points page, so the figure shown follows the withdrawal.
 */
package com.lanberix.developerlibrary.ui

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import com.drasalia.basecommonlib.base.BamenMvpActivity
import com.drasalia.basecommonlib.bean.WithdrawAccountBean
import com.drasalia.basecommonlib.bean.IntegralWithdrawPageBean
import com.drasalia.basecommonlib.entity.DataObject
import com.drasalia.basecommonlib.utils.MD5Util
import com.lanberix.developerlibrary.R
import com.lanberix.developerlibrary.mvp.contract.IntegralWithdrawContract
import com.lanberix.developerlibrary.mvp.presenter.IntegralWithdrawPresenter

/**
 * Points withdrawal: the points that can be withdrawn, the account withdrawn to (the account row
 * opens the chooser, see AccountRow; the list is read again after an add or a change there) and the points to apply for.
 */
class IntegralWithdrawActivity : BamenMvpActivity<IntegralWithdrawPresenter>(), IntegralWithdrawContract.View {

    private lateinit var accountRow: AccountRow

    override fun layoutId(): Int = R.layout.activity_developer_withdraw

    override fun initPresenter(): IntegralWithdrawPresenter = IntegralWithdrawPresenter()

    override fun initViews() {
        super.initViews()
        titleBar("积分提取")
        // The layout is the cash withdrawal one, so the hint and the button text are replaced with
        // points wording.
        findViewById<EditText>(R.id.et_amount).hint = "提取积分"
        findViewById<TextView>(R.id.tv_apply).text = "申请提取"
        // The row's callback forwards to the presenter's setAccountDefault.
        accountRow = AccountRow(this) { mPresenter.setAccountDefault(it) }
        findViewById<TextView>(R.id.tv_apply).setOnClickListener {
            val amount = findViewById<EditText>(R.id.et_amount).text.toString().trim()
            // The checks run in order: an empty amount first, then a missing account. The amount
            // goes out as the trimmed text, and the account goes out by its id.
            when {
                amount.isEmpty() -> toast("请输入提取积分")
                accountRow.account == null -> toast("请先添加提现账户")
                else -> mPresenter.withdrawApply(MD5Util.getPublicParams().apply {
                    put("amount", amount)
                    put("accountId", accountRow.account!!.id)
                })
            }
        }
        mPresenter.getIntegralWithdrawPage(MD5Util.getPublicParams())
        mPresenter.getAccountList(MD5Util.getPublicParams())
    }

    override fun setIntegralWithdrawPage(data: DataObject<IntegralWithdrawPageBean>) {
        findViewById<TextView>(R.id.tv_info).text = if (data.status == 1 && data.content != null) {
            "可提取积分 ${data.content.integral}（最低 ${data.content.minIntegral}）"
        } else {
            data.msg ?: getString(R.string.network_err)
        }
    }

    /**
     * A null reply hands null to the row.
     */
    override fun setAccountList(data: DataObject<ArrayList<WithdrawAccountBean>>?) = accountRow.setAccounts(data?.content)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 with result 2 or 3 re-reads the accounts; UnBindAccountActivity finishes
        // with 3 after a removal.
        if (requestCode == 1 && resultCode in 2..3) mPresenter.getAccountList(MD5Util.getPublicParams())
    }

    override fun withdrawApplicationResult(data: DataObject<Any>?) {
        // The message is shown whatever the outcome, falling back to the network error text when
        // the reply or its message is null.
        toast(data?.msg ?: getString(R.string.network_err))
        if (data?.status == 1) mPresenter.getIntegralWithdrawPage(MD5Util.getPublicParams())
    }
}
