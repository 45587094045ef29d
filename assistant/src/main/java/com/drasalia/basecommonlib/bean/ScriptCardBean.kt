/*
 * Prices are Int cents while dayPriceStr is ready-made text, and a cardType of 0, the default,
 * reads as a month.
 */
package com.drasalia.basecommonlib.bean

/**
 * Cards for buying a script alone.
 */
class ScriptCardBean {
    var scriptCardVos: List<ScriptCardVosBean>? = null

    /** A card (2 quarter, 3 half year, 4 year, else month), its price in cents and price per day. */
    class ScriptCardVosBean {
        var cardType: Int = 0
        var discountPrice: Int = 0
        var dayPriceStr: String? = null
    }
}
