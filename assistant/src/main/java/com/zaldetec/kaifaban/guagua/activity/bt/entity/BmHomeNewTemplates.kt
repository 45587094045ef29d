/*
 * Describes one home page template: its ids, sort and style settings, code, title and the
 * BmHomeAppInfoEntity items it holds.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.entity

import java.io.Serializable

class BmHomeNewTemplates : java.io.Serializable {
    var id = 0
    var randSort = 0
    var headed = 0
    var code: String? = null
    var dataId = 0
    var data: List<BmHomeAppInfoEntity>? = null
    var orderStyle = 0
    var orderStyleName: String? = null
    var dataSetId = 0
    var hasEndModule = 0
    var statisticsType: String? = null

    var title: BmHomeTitleInfoEntity? = null
}
