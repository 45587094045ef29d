/*
 * Models a home-page title block: block settings plus DataBean rows, each with left, middle and
 * right titles and a jump target; Serializable so the whole object can be passed as one value.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.entity

import java.io.Serializable

/** 首页标题信息实体类  */
class BmHomeTitleInfoEntity : Serializable {
    var code: String? = null

    var id: Int = 0
    var pageModuleId: Int = 0
    var statisticsType: String? = null
    var headed: Int = 0
    var dataSetId: Int = 0
    var showNum: Int = 0
    var randSort: Int = 0
    /**
     * Star-projected, so its items are read as Any?.
     */
    var sortRules: List<*>? = null
    var data: List<DataBean>? = null

    class DataBean : Serializable {
        var id: Int = 0
        var leftTitle: String? = null
        var middleTitle: String? = null
        var rightTitle: String? = null
        var jumpType: Int = 0
        var jumpUrl: String? = null
        var dataId: Int = 0
        var filter: String? = null
    }
}
