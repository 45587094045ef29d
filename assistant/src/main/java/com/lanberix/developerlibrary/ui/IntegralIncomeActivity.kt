/*
 * Sends three independent requests from initViews and collects their replies into one text view
 * through show. show keeps each reply's line under its own key and redraws the joined lines on
 * every reply. A failed reply still takes its slot, showing the message or the network error text.
 */
package com.lanberix.developerlibrary.ui

import android.widget.TextView
import com.drasalia.basecommonlib.base.BamenMvpActivity
import com.drasalia.basecommonlib.bean.IntegralIncomeBean
import com.drasalia.basecommonlib.bean.PromoteIncomeBean
import com.drasalia.basecommonlib.entity.DataObject
import com.drasalia.basecommonlib.utils.MD5Util
import com.lanberix.developerlibrary.R
import com.lanberix.developerlibrary.mvp.contract.IntegralIncomeContract
import com.lanberix.developerlibrary.mvp.presenter.IntegralIncomePresenter

/** The user's points: points income, promote income and the promote link. */
class IntegralIncomeActivity : BamenMvpActivity<IntegralIncomePresenter>(), IntegralIncomeContract.View {

    /**
     * The linked map keeps the order points, promote, link however the replies arrive; empty slots
     * are skipped when the lines are joined.
     */
    private val lines = linkedMapOf("integral" to "", "promote" to "", "link" to "")

    override fun layoutId(): Int = R.layout.activity_developer_info

    override fun initPresenter(): IntegralIncomePresenter = IntegralIncomePresenter()

    override fun initViews() {
        super.initViews()
        titleBar("我的积分")
        mPresenter.getIntegralIncome(MD5Util.getPublicParams())
        // The promote request adds "key" = "promote" to its own params; the other two requests
        // take theirs from separate getPublicParams calls.
        val promote = MD5Util.getPublicParams()
        promote["key"] = "promote"
        mPresenter.getPromoteIncome(promote)
        mPresenter.getPromoteLink(MD5Util.getPublicParams(), false, true)
    }

    override fun setIntegralIncome(bean: DataObject<IntegralIncomeBean>) =
        show("integral", bean) { "累计积分 ${it.totalIntegral}，可提取 ${it.integral}" }

    override fun setPromoteIncome(bean: DataObject<PromoteIncomeBean>) =
        show("promote", bean) { "推广 ${it.promoteNumber} 人，推广收益 ${it.totalAmountStr}" }

    override fun setPromoteLink(bean: DataObject<String>, isReload: Boolean, isLink: Boolean) =
        show("link", bean) { "推广链接：$it" }

    private fun <T> show(key: String, data: DataObject<T>, text: (T) -> String) {
        // For example, if only the link has answered, tv_info shows just the link line; when the
        // points arrive, they go above it.
        lines[key] = if (data.status == 1 && data.content != null) text(data.content) else data.msg ?: getString(R.string.network_err)
        findViewById<TextView>(R.id.tv_info).text = lines.values.filter { it.isNotEmpty() }.joinToString("\n")
    }
}
