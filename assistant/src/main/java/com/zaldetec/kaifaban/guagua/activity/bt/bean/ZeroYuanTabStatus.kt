/*
 * Holds a show-or-hide integer and entries, each with a relation tab, target type and id.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.bean

class ZeroYuanTabStatus {
    var showOrHide = 0
    var dataList: List<DataListBean>? = null

    class DataListBean {
        var relationTab: String? = null
        var targetType: String? = null
        var id = 0
    }
}
