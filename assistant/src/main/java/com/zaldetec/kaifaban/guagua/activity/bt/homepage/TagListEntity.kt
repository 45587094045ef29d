/*
 * A mutable bean whose ids start at 0 and whose strings start at null until they are set;
 * subclasses inherit all five fields.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.homepage

/**
 * One tab of a multi-level tab bar (api/layout/v1/data-multi-tab/get-by-code, and the tags of
 * api/app-new/v1/data/list-by-tag-id): its id, name, the column (dataId) it lists, and its special
 * code and rule. The tab beans extend it.
 */
open class TagListEntity {
    var id = 0
    var name: String? = null
    var dataId = 0
    var specialCode: String? = null
    var rule: String? = null
}
