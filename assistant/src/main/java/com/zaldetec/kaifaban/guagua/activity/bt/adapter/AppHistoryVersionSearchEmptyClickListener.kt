/*
 * A single shared listener whose click does nothing, for history version views.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.adapter

import android.view.View

/**
 * 历史版本中不做处理的点击事件
 */
object AppHistoryVersionSearchEmptyClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
    }
}
