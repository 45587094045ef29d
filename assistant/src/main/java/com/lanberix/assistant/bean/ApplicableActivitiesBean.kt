/*
 * Groups one game's AppEntity and corner marks with its GameActivityBean list, plus the
 * batch-apply flag, child user id and completed id list; lists stay null and the flag false until
 * set.
 */
package com.lanberix.assistant.bean

import com.drasalia.basecommonlib.bean.AppCornerMarkEntity
import com.drasalia.basecommonlib.bean.AppEntity

class ApplicableActivitiesBean {
    var app: AppEntity? = null
    var appCornerMarks: List<AppCornerMarkEntity>? = null
    var activities: List<GameActivityBean>? = null
    var supportBatchApply = false
    var batchApplyChildUserId: Long = 0
    var batchApplyCompleteIds: List<Long>? = null
}
