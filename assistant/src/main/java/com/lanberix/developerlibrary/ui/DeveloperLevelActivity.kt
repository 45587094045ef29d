/*
 * Asks once, in initViews, for the developer's level list and writes it as a single text into
 * tv_info, using the same info layout as the points income screen.
 */
package com.lanberix.developerlibrary.ui

import android.widget.TextView
import com.drasalia.basecommonlib.base.BamenMvpActivity
import com.drasalia.basecommonlib.bean.LevelBean
import com.drasalia.basecommonlib.entity.DataObject
import com.drasalia.basecommonlib.utils.MD5Util
import com.lanberix.developerlibrary.R
import com.lanberix.developerlibrary.mvp.contract.DeveloperLevelContract
import com.lanberix.developerlibrary.mvp.presenter.DeveloperLevelPresenter

/** The developer levels, one a line, the developer's own marked. */
class DeveloperLevelActivity : BamenMvpActivity<DeveloperLevelPresenter>(), DeveloperLevelContract.View {

    override fun layoutId(): Int = R.layout.activity_developer_info

    override fun initPresenter(): DeveloperLevelPresenter = DeveloperLevelPresenter()

    override fun initViews() {
        super.initViews()
        titleBar("开发者等级")
        mPresenter.getDeveloperLevelInfo(MD5Util.getPublicParams())
    }

    override fun setDeveloperLevelInfo(data: DataObject<ArrayList<LevelBean>>) {
        // Each level becomes one line; for example, level 2 with needAmountStr "500.00" and
        // current 1 gives "Lv2 <name> 收益满¥500.00（当前）". A failure shows the message or the network
        // error text instead.
        findViewById<TextView>(R.id.tv_info).text = if (data.status == 1 && data.content != null) {
            data.content.joinToString("\n") {
                "Lv${it.level} ${it.levelName} 收益满¥${it.needAmountStr}" + if (it.current == 1) "（当前）" else ""
            }
        } else {
            data.msg ?: getString(R.string.network_err)
        }
    }
}
