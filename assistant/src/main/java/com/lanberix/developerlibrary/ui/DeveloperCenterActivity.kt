/*
 * Fills one text view with up to three lines that arrive from separate presenter calls, and wires
 * the developer rows to their screens. Each reply goes through show, which stores its line under a
 * fixed key and redraws the whole text, so replies may come back in any order. Income is requested
 * in onResume, and the promote reward and link in initViews. The unbind row asks for the account
 * list first, then opens the unbind screen with the chosen account's id.
 */
package com.lanberix.developerlibrary.ui

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.drasalia.basecommonlib.base.BamenMvpActivity
import com.drasalia.basecommonlib.bean.DeveloperIncomeBean
import com.drasalia.basecommonlib.bean.SingleKeyBean
import com.drasalia.basecommonlib.bean.WithdrawAccountBean
import com.drasalia.basecommonlib.entity.DataObject
import com.drasalia.basecommonlib.utils.MD5Util
import com.drasalia.basecommonlib.utils.UrlUtils
import com.google.gson.JsonParser
import com.lanberix.developerlibrary.R
import com.lanberix.developerlibrary.mvp.contract.DeveloperCenterContract
import com.lanberix.developerlibrary.mvp.presenter.DeveloperCenterPresenter

/**
 * The developer centre: income, the promote reward rule and the developer's promote link, then a
 * row for each developer screen; the unbind row first asks which account (the account chooser).
 */
class DeveloperCenterActivity : BamenMvpActivity<DeveloperCenterPresenter>(), DeveloperCenterContract.View {

    /**
     * Insertion order fixes the display order as income, promote, link, whatever order the replies
     * come in; an empty value means no reply yet and is left out of the text.
     */
    private val lines = linkedMapOf("income" to "", "promote" to "", "link" to "")

    override fun layoutId(): Int = R.layout.activity_developer_center

    override fun initPresenter(): DeveloperCenterPresenter = DeveloperCenterPresenter()

    override fun initViews() {
        super.initViews()
        titleBar("开发者中心")
        mPresenter.getPromoteIncome("promote")
        mPresenter.getPromoteLink(MD5Util.getPublicParams())
        // Each row starts its screen with no extras, so WithdrawRecordActivity falls back to its
        // developer type.
        mapOf(R.id.tv_withdraw to WithdrawActivity::class.java, R.id.tv_withdraw_record to WithdrawRecordActivity::class.java,
            R.id.tv_bill to BillAllActivity::class.java, R.id.tv_level to DeveloperLevelActivity::class.java,
            R.id.tv_integral_income to IntegralIncomeActivity::class.java, R.id.tv_integral_withdraw to IntegralWithdrawActivity::class.java)
            .forEach { (row, screen) -> findViewById<View>(row).setOnClickListener { startActivity(Intent(this, screen)) } }
        findViewById<View>(R.id.tv_unbind).setOnClickListener { mPresenter.getAccountList(MD5Util.getPublicParams()) }
    }

    /** The income is read each time the centre comes to the front, so it shows what a withdrawal left. */
    override fun onResume() {
        super.onResume()
        mPresenter.getDeveloperIncome(MD5Util.getPublicParams())
    }

    /**
     * UnBindAccountActivity reads this id back from its "id" extra.
     */
    override fun setAccountList(data: DataObject<ArrayList<WithdrawAccountBean>>) =
        chooseAccount(data.content) { startActivity(Intent(this, UnBindAccountActivity::class.java).putExtra("id", it.id)) }

    override fun setDeveloperIncome(data: DataObject<DeveloperIncomeBean>) =
        show("income", data) { "总收益 ¥${it.totalAmountStr}，可提现 ¥${it.withdrawalAmountStr}" }

    /**
     * The value must URL-decode to a JSON object that holds a string "rule"; that string is what
     * is shown.
     */
    override fun setPromoteIncome(bean: DataObject<SingleKeyBean>) = show("promote", bean) { "推广奖励：${JsonParser.parseString(UrlUtils.URLDecoderString(it.value)).asJsonObject["rule"].asString}" }

    override fun setPromoteLink(data: DataObject<String>) = show("link", data) { "推广链接：$it" }

    private fun <T> show(key: String, data: DataObject<T>, text: (T) -> String) {
        // A failed reply puts the message, or the network error text, in that key's slot, so a
        // failure still takes one line.
        lines[key] = if (data.status == 1 && data.content != null) text(data.content) else data.msg ?: getString(R.string.network_err)
        findViewById<TextView>(R.id.tv_info).text = lines.values.filter { it.isNotEmpty() }.joinToString("\n")
    }
}
