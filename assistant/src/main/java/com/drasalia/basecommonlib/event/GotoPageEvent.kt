/*
 * toGame is the Java-callable shortcut for PAGE_GAME; any other page number goes through the
 * constructor, and nothing checks it.
 */
package com.drasalia.basecommonlib.event

/**
 * Asks the main page to open one of its pages; for [PAGE_GAME], packageName is the game to go
 * back to.
 */
class GotoPageEvent(var page: Int, var packageName: String?) {
    companion object {
        const val PAGE_GAME = 1

        @JvmStatic
        fun toGame(packageName: String?): GotoPageEvent = GotoPageEvent(PAGE_GAME, packageName)
    }
}
