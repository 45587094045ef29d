/*
 * Page description holding the page's name, code, statistics type and id, plus its template list.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.homepage

class BmIndicatorEntity {
    var pageName: kotlin.String? = null

    //标识code id
    var pageCode: kotlin.String? = null

    //统计类型
    var statisticsType: kotlin.String? = null
    var id = 0

    //模板列表
    var templates: List<BmIndicatorTemplates?>? = null
}
