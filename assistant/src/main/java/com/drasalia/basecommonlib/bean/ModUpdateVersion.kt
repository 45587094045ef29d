/*
 * Holds update details: integer update type and remind opportunity, plus nullable version,
 * content, URL, size and md5 strings.
 */
package com.drasalia.basecommonlib.bean

import java.io.Serializable

class ModUpdateVersion: Serializable {
    var updateType = 0
    var packageVersionCode: String? = null
    var remindOpportunity = 0
    var packageVersionName: String? = null
    var updateContent: String? = null
    var packageUrl: String? = null
    var packageSize: String? = null
    var md5: String? = null
}
