/*
 * Pairs one nullable app with its nullable list of corner marks.
 */
package com.drasalia.basecommonlib.bean

import java.io.Serializable

class InterestAppListEntity : Serializable {
    var app: AppEntity? = null
    var appCornerMarks: List<AppCornerMarkEntity>? = null
}
