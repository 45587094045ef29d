/*
 * Serializable bean for optional click content: a switch defaulting to 0, with a nullable title
 * and text.
 */
package com.drasalia.basecommonlib.bean

import java.io.Serializable

class AppClickEntity : Serializable {
    /**
     * 点击内容开关0-关 1-开
     */
    var clickSwitch = 0

    /**
     * 点击内容标题
     */
    var clickTitle: String? = null

    /**
     * 点击内容详情
     */
    var clickText: String? = null
}
