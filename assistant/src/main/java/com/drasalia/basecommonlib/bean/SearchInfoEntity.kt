package com.drasalia.basecommonlib.bean

import java.io.Serializable

/**
 * Description: 搜索数据
 */
class SearchInfoEntity : Serializable {
    //游戏包名
    var packageNameLow: String? = null

    //关联词
    var correlativeWord: String? = null

    //联想词
    var associationalWord:String? = null

    //上架时间
    var shelvesTime:Long = 0L
}
