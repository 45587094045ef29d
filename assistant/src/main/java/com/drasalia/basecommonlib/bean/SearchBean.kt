/*
 * Has the same shape as HotGameBean, but without the letter and without the ordering.
 */
package com.drasalia.basecommonlib.bean

/**
 * A game found by search: id, name, icon and number of scripts.
 */
class SearchBean {
    var id: Int = 0
    var name: String? = null
    var icon: String? = null
    var scriptNum: Int = 0
}
