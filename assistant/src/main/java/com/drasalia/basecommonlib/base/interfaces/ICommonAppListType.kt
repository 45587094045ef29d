/*
 * Shared compile-time keys for list content: string constants naming item, tab and detail kinds,
 * plus a separate group of Int codes. The interface declares nothing to implement, so callers read
 * the values as ICommonAppListType.name and compare against them.
 */
package com.drasalia.basecommonlib.base.interfaces

interface ICommonAppListType {

    companion object {
        const val tagname = "tagname"
        const val adv = "adv"
        const val details = "details"
        const val chosen = "chosen"
        const val menu = "menu"
        const val share = "share"
        /**
         * The identifier and its value differ: the stored string is "listApp".
         */
        const val moreListApp = "listApp"
        const val shareDetails ="shareDetails"
        const val gmDetails ="gmDetails"
        const val category = "category"
        const val categoryOrder = "categoryOrder"
        const val topSelling = "topSelling"
        const val title = "title"
        const val banner = "banner"
        const val tab = "tab"
        const val searchH5Game = "searchH5Game"
        const val h5Game = "h5Game"

        const val tabGameType = "tabGameType"
        /**
         * The stored value is "kaifu", not the identifier's own spelling.
         */
        const val tabKaifu = "kaifu"
        /**
         * The stored value is "tabTop", so it does not match the identifier name.
         */
        const val tabRank = "tabTop"
        const val tabGm="tabGm"
        const val tabSearch = "tabSearch"
        const val tabShare = "tabShare"
        const val tool="tool"
        const val multiTabGameType = "multiTabGameType"
        const val specialTopic="specialTopic"
        const val tabCategory="tabCategory"
        /**
         * The Int codes are a group apart from the strings; the values 1 to 6 each occur once,
         * with 1 held by gameOpeningTable below.
         */
        const val rankList=2
        const val moreAppList=3
        const val searchResult = 4
        const val homeMenu = 5
        const val appdetail = 6
        const val gameOpeningTable = 1
    }
}
