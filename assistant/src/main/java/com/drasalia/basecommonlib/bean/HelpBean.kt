/*
 * A section holds its articles in a nullable nested list, and each article is read through titleX
 * and jumpUrlX.
 */
package com.drasalia.basecommonlib.bean

/**
 * A help section: title, icon and its articles.
 */
class HelpBean {
    var title: String? = null
    var icon: String? = null
    var helpCenterVos: List<HelpCenterVosBean>? = null

    /** An article: its title and page. */
    class HelpCenterVosBean {
        var titleX: String? = null
        var jumpUrlX: String? = null
    }
}
