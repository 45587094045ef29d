/*
 * Template entry with ordering and filter settings and the child channel entities listed under it.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.homepage

class BmIndicatorTemplates {
    //  id
    var id = 0
    var code: kotlin.String? = null

    /**
     * 排序风格
     */
    var orderStyle = 0

    /*过滤规则*/
    var filterRule = 0

    /*对应排序风格条*/
    var orderStyleName: kotlin.String? = null

    //槽位实体
    var data: List<BmIndicatorChildEntity>? = null
}
