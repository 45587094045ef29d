/*
 * Holds one game category as a serializable record: an integer id defaulting to 0 and nullable
 * text fields.
 */
package com.drasalia.basecommonlib.bean

import java.io.Serializable

/**
 * 游戏分类
 */
class CategoryEntity : Serializable {
    var id = 0
    var name: String? = null
    var customerQqType: String? = null
    var customerServiceQq: String? = null
    var customerQqUrl: String? = null
    var playerQqGroup: String?= null
    var playerQqGroupKey: String?= null
    var cornerMarkUrl: String?= null
}
