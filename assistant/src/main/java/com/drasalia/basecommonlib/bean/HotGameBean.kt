/*
 * Sorting a list of these orders it by name alone.
 */
package com.drasalia.basecommonlib.bean

/**
 * A game with scripts in the download lists: id, name, icon, number of scripts and its section letter. Its natural order is by name.
 */
class HotGameBean : Comparable<HotGameBean> {
    var id: Int = 0
    var name: String? = null
    var icon: String? = null
    var scriptNum: Int = 0
    var letters: String? = null

    /**
     * A null name compares as the empty string, so nameless games sort first, e.g. a null name
     * comes before "A".
     */
    override fun compareTo(other: HotGameBean): Int = (name ?: "").compareTo(other.name ?: "")
}
