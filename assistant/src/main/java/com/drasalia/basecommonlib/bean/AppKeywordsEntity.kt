/*
 * order 0 means unset; only 1, 2 or 3 earn a medal.
 */
package com.drasalia.basecommonlib.bean

import java.io.Serializable

/**
 * One keyword of an app: its text, its colour ("#RRGGBB", empty for the default) and its rank (1 to 3 get a medal icon).
 */
class AppKeywordsEntity : Serializable {
    var word: String? = null
    var color: String? = null
    var order = 0
}
