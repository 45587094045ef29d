/*
 * Represents one row of a sectioned list through JSectionEntity: either a header row with its
 * title and isMore flag, or an item row holding a RewardDetailsItem.
 */
package com.lanberix.assistant.bean

import com.chad.library.adapter.base.entity.JSectionEntity

/**
 * The header constructor leaves rewardItem null; the item constructor leaves isHeader false.
 */
class RewardDetailsSection : JSectionEntity {
    var rewardItem: RewardDetailsItem? = null
        private set
    override var isHeader = false

    /**
     * Only the header constructor sets this; item rows keep false.
     */
    var isMore = false
    private var header: String? = null


    fun getHeader() = header

    constructor(isHeader: Boolean, header: String?, isMore: Boolean) {
        this.isMore = isMore
        this.isHeader = isHeader
        this.header = header
    }

    constructor(rewardItem: RewardDetailsItem?) {
        this.rewardItem = rewardItem
    }
}
