/*
 * Row model for a sectioned list in which each row is either a header or a content row. The
 * three-argument constructor builds a header with a title and isMore, leaving cdkItem null; the
 * item constructor builds a content row whose isHeader stays false.
 */
package com.lanberix.assistant.bean

import com.chad.library.adapter.base.entity.JSectionEntity
import com.torvenix.bamenshenqi.welfarecenter.bean.GiftCdkItem

class GiftCdkSection : JSectionEntity {
    var isMore = false
    override var isHeader = false
    var header: String? = null
    var cdkItem: GiftCdkItem? = null
        /**
         * Read-only outside the class; only the item constructor assigns it.
         */
        private set


    var flag = false

    constructor(isHeader: Boolean, header: String?, isMore: Boolean) : super() {
        this.isMore = isMore
        this.isHeader = isHeader
        this.header = header
    }


    constructor(item: GiftCdkItem?,flag: Boolean) : super() {
        cdkItem = item
        this.flag = flag
    }
}
