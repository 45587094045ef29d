/*
 * Compile-time string constants used as keys and tab tags for the app center.
 */
package com.drasalia.basecommonlib.constant

/**
 * @description: 应用中心相关标签
 **/
object AppCenterConstant {
    const val tagname = "tagname"
    const val tabRank = "tabTop"
    const val tabSearch = "tabSearch"
    const val searchH5Game = "searchH5Game"
    const val VOW_KEY_IS_EXAM = "vow_is_exam"
}
