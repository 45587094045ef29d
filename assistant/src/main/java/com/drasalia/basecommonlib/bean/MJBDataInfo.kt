/*
 * Holds one serializable record of download links, version and switch values, all nullable strings
 * except the integer id, which defaults to 0.
 */
package com.drasalia.basecommonlib.bean

import java.io.Serializable

class MJBDataInfo: Serializable {
    var id = 0
    var downloadUrl: String? = null
    var downloadFull: String? = null
    var websiteUrl: String? = null
    var forceUpdate: String? = null
    var currentVersion: String? = null
    var promptingLanguage: String? = null
    var channelStr: String? = null
    var fullOpen: String? = null
    var allDisplaySwitch: String? = null
    var downloadButtonSwitch: String? = null
    var promptingLanguageSwitch: String? = null
    var officialWebsite: String? = null
}
