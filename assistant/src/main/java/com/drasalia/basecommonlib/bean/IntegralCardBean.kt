/*
 * Wraps a nullable card list. Each price is an Int in cents, so 1990 means 19.90.
 */
package com.drasalia.basecommonlib.bean

/**
 * Cards that can be bought with points.
 */
class IntegralCardBean {
    var integralCards: List<IntegralCards>? = null

    /** A card and its price in cents; the VIP centre's cards also name their level (vipType). */
    class IntegralCards {
        var id: Int = 0
        var name: String? = null
        var vipType: Int = 0
        var discountPrice: Int = 0
    }
}
