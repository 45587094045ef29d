/*
 * Holds a single nullable link, which stays null when the game has no strategy page.
 */
package com.drasalia.basecommonlib.bean

/**
 * Link of a wool (羊毛) game: its strategy page.
 */
class WoolLinkBean {
    var link: String? = null
}
