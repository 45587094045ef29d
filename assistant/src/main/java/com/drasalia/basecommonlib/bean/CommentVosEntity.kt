package com.drasalia.basecommonlib.bean

import java.io.Serializable

/**
 * One comment, nested in AppThreeCommentVosEntity. No field of it is read in the app yet.
 */
class CommentVosEntity : Serializable {}
