/*
 * Serializable holder of a comment list and a separately stored count.
 */
package com.drasalia.basecommonlib.bean

import java.io.Serializable

class AppThreeCommentVosEntity : Serializable {
    var commentNum = 0
    var commentVos: List<CommentVosEntity?>? = null
}
