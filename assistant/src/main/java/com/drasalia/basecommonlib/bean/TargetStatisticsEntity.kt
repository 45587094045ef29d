/*
 * Serializable bean with an averageScore text and a Long commentCount defaulting to 0.
 */
package com.drasalia.basecommonlib.bean

import java.io.Serializable

class TargetStatisticsEntity : Serializable {
    var averageScore: String? = null
    var commentCount = 0L
}
