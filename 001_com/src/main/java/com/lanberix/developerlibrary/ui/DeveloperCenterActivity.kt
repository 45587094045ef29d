package com.lanberix.developerlibrary.ui

import android.widget.TextView
import com.drasalia.basecommonlib.base.BamenMvpActivity
import com.drasalia.basecommonlib.bean.DeveloperIncomeBean
import com.drasalia.basecommonlib.bean.SingleKeyBean
import com.drasalia.basecommonlib.entity.DataObject
import com.drasalia.basecommonlib.utils.MD5Util
import com.drasalia.basecommonlib.utils.UrlUtils
import com.google.gson.JsonParser
import com.lanberix.developerlibrary.R
import com.lanberix.developerlibrary.mvp.contract.DeveloperCenterContract
import com.lanberix.developerlibrary.mvp.presenter.DeveloperCenterPresenter

/** The developer centre: income, the promote reward rule and the developer's promote link. */
class DeveloperCenterActivity : BamenMvpActivity<DeveloperCenterPresenter>(), DeveloperCenterContract.View {

    private val lines = linkedMapOf("income" to "", "promote" to "", "link" to "")

    override fun layoutId(): Int = R.layout.activity_developer_info

    override fun initPresenter(): DeveloperCenterPresenter = DeveloperCenterPresenter()

    override fun initViews() {
        super.initViews()
        titleBar("开发者中心")
        mPresenter.getDeveloperIncome(MD5Util.getPublicParams())
        mPresenter.getPromoteIncome("promote")
        mPresenter.getPromoteLink(MD5Util.getPublicParams())
    }

    override fun setDeveloperIncome(data: DataObject<DeveloperIncomeBean>) =
        show("income", data) { "总收益 ¥${it.totalAmountStr}，可提现 ¥${it.withdrawalAmountStr}" }

    override fun setPromoteIncome(bean: DataObject<SingleKeyBean>) = show("promote", bean) { "推广奖励：${JsonParser.parseString(UrlUtils.URLDecoderString(it.value)).asJsonObject["rule"].asString}" }

    override fun setPromoteLink(data: DataObject<String>) = show("link", data) { "推广链接：$it" }

    private fun <T> show(key: String, data: DataObject<T>, text: (T) -> String) {
        lines[key] = if (data.status == 1 && data.content != null) text(data.content) else data.msg ?: getString(R.string.network_err)
        findViewById<TextView>(R.id.tv_info).text = lines.values.filter { it.isNotEmpty() }.joinToString("\n")
    }
}
