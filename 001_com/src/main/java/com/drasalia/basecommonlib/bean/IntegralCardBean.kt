package com.drasalia.basecommonlib.bean

/**
 * Cards that can be bought with points.
 */
class IntegralCardBean {
    var integralCards: List<IntegralCards>? = null

    /** A card and its price in cents. */
    class IntegralCards {
        var discountPrice: Int = 0
    }
}
