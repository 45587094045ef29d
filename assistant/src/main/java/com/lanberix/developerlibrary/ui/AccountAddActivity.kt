/*
 * Collects a withdrawal account name, sends it through AccountAddPresenter and reports the
 * outcome. setEvents restricts the input field's characters and wires the confirm button. onClick
 * checks that the text is not empty, adds it to the common parameter map and hands the map to the
 * presenter. The contract callbacks show or dismiss the loading dialog and turn the reply into a
 * toast, and a successful add returns result code 2 to a caller that used startAccount's request
 * code 1.
 */
package com.lanberix.developerlibrary.ui

import android.app.Activity
import android.content.Intent
import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.example.arouter.log.ALog
import com.lanberix.developerlibrary.R
import com.lanberix.developerlibrary.mvp.contract.AccountAddContract
import com.lanberix.developerlibrary.mvp.presenter.AccountAddPresenter
import com.drasalia.basecommonlib.base.BamenMvpActivity
import com.drasalia.basecommonlib.entity.DataObject
import com.drasalia.basecommonlib.utils.MD5Util
import com.drasalia.basecommonlib.view.actionbar.BamenActionBar
import java.util.regex.Pattern

class AccountAddActivity : BamenMvpActivity<AccountAddPresenter>(), AccountAddContract.View {
    override fun layoutId(): Int {
        return R.layout.activity_account_add
    }

    override fun onClick(v: View?) {
        when (v) {
            // The clicked view is matched by equality against the confirm button looked up at
            // click time; any other view passed in falls through with no effect.
            findViewById<TextView>(R.id.tv_determine) -> {
                val user = findViewById<EditText>(R.id.et_user)
                val userStr = user.text.toString()
                if (TextUtils.isEmpty(userStr)) {
                    toast("提现账号不能为空")
                    return
                }
                // The account is added to the common parameter map from MD5Util, and the whole map
                // goes to the presenter.
                val map = MD5Util.getPublicParams()
                map["account"] = userStr
                mPresenter?.addAccount(map)
            }
        }
    }

    override fun setEvents() {
        findViewById<BamenActionBar>(R.id.action_bar).setActionBarBackgroundColor("#ffffff");
        findViewById<BamenActionBar>(R.id.action_bar).setBackBtnResource(R.drawable.back_black);
        findViewById<BamenActionBar>(R.id.action_bar).setMiddleTitle(R.string.withdraw_account_setting, "#000000");
        findViewById<BamenActionBar>(R.id.action_bar).backBtn?.setOnClickListener { finish() }

        // 输入中含有字母、数字和 @._ 以外的字符时拒绝本次输入
        val filter = InputFilter { source, start, end, dest, dstart, dend ->
            var pattern = Pattern.compile("[^a-zA-Z0-9@._]");
            // The match runs over the whole inserted text, so returning an empty string drops all
            // of it: pasting "ab#c" adds nothing, while returning null keeps the text as typed.
            var matcher = pattern.matcher(source)
            if (matcher.find()) {
                toast("只能输入英文、数字和@._")
                return@InputFilter ""
            } else {
                return@InputFilter null
            }
        }
        val user = findViewById<EditText>(R.id.et_user)
        // Assigning a new array replaces any filters already on the field, so this filter is the
        // only one left.
        user.filters = arrayOf(filter)
        registerOnClick(findViewById<TextView>(R.id.tv_determine))
    }


    override fun initPresenter(): AccountAddPresenter {
        return AccountAddPresenter()
    }

    override fun addAccountResult(data: DataObject<Any>?) {
        if (data != null) {
            // Only status 1 counts as success; any other status shows the server message, or the
            // generic network error when that message is empty.
            if (data.status == 1) {
                toast("添加成功")
                setResult(2)
                finish()
            } else {
                val msg = data.msg
                toast(if (TextUtils.isEmpty(msg)) getString(R.string.network_err) else msg)
            }
        } else {
            toast(getString(R.string.network_err))
        }
    }

    override fun showLoading() {
        showLoadingDialog("添加中")
    }

    override fun hideLoading() {
        dismissLoadingDialog()
    }

    override fun onError(throwable: Throwable?) {
        throwable?.let { ALog.i(it.message) }
        toast(getString(R.string.network_err))
    }

    companion object {
        fun startAccount(activity: Activity) {
            // Request code 1 pairs with setResult(2) in addAccountResult, so the caller can tell
            // when an account was added.
            activity.startActivityForResult(Intent(activity, AccountAddActivity::class.java), 1)
        }
    }
}
