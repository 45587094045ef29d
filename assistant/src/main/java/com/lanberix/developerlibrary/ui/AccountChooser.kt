/*
 * Pairs the account chooser dialog with the withdraw screens' account row. AccountRow keeps the
 * latest list and the account on show, and a tap on the row opens chooseAccount. A pick is
 * reported to the caller's setDefault with the account id added to the public parameters. The
 * caller passes each loaded list to setAccounts, and the chooser reads its tick from the state
 * flags on those same objects.
 */
package com.lanberix.developerlibrary.ui

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.drasalia.basecommonlib.bean.WithdrawAccountBean
import com.drasalia.basecommonlib.dialog.SelectAccountDialog
import com.drasalia.basecommonlib.utils.MD5Util
import com.lanberix.developerlibrary.R

/**
 * The account chooser (SelectAccountDialog) over the given accounts: an item goes to picked, 管理
 * opens the account screen and add the add screen (both for result 1: 3 from the account screen
 * when its list changed, 2 from the add screen after an add).
 */
internal fun FragmentActivity.chooseAccount(accounts: ArrayList<WithdrawAccountBean>?, picked: (WithdrawAccountBean) -> Unit) {
    val dialog = SelectAccountDialog()
    dialog.setData(accounts)
    dialog.setListener(object : SelectAccountDialog.OnSelectAccountListener {
        // Each handler dismisses the dialog first and then acts; also makes the handler return
        // Unit.
        override fun clickAccountItem(data: WithdrawAccountBean) = dialog.dismiss().also { picked(data) }
        override fun clickAccountManager() = dialog.dismiss().also { WithdrawAccountActivity.startAccount(this@chooseAccount) }
        override fun clickAccountAdd() = dialog.dismiss().also { AccountAddActivity.startAccount(this@chooseAccount) }
    })
    dialog.show(supportFragmentManager, "selectAccount")
}

/**
 * The withdraw screens' account row (tv_account): it shows the account withdrawn to and opens the
 * chooser. Only a pick there sets an account as the default (setDefault, and the chooser's tick); a
 * reloaded list keeps the picked account while it is still bound, else shows the default one.
 */
internal class AccountRow(activity: FragmentActivity, setDefault: (Map<String, Any?>) -> Unit) {
    private val row = activity.findViewById<TextView>(R.id.tv_account)
    private var accounts: ArrayList<WithdrawAccountBean>? = null
    /**
     * Screens can read the account, but only show changes it.
     */
    var account: WithdrawAccountBean? = null
        private set

    init {
        row.setOnClickListener {
            // On a pick, the picked object gets state 1 and every other account gets 0 (compared
            // by identity), so the tick moves without a reload. The row then shows the pick and
            // setDefault receives its id.
            activity.chooseAccount(accounts) { picked ->
                accounts?.forEach { it.state = if (it === picked) 1 else 0 }
                show(picked); setDefault(MD5Util.getPublicParams().apply { put("id", picked.id) })
            }
        }
    }

    fun setAccounts(list: ArrayList<WithdrawAccountBean>?) {
        accounts = list
        // Accounts are matched by id because a reload brings new objects. If the shown account's
        // id is still in the list, it stays shown; if it is gone, the account with state 1 is
        // shown; if none has state 1, the row asks for a choice.
        show(list?.find { it.id == account?.id } ?: list?.find { it.state == 1 })
    }

    private fun show(picked: WithdrawAccountBean?) {
        account = picked
        // Shows the account number, or the prompt when no account is set.
        row.text = picked?.let { "提现账户：${it.accountNo}" } ?: "选择提现账户"
    }
}
