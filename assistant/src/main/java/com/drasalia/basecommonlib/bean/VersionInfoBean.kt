/*
 * compatibility is compared with the installed version code, e.g. 120 allows code 120 and above.
 * Here size is display text, not bytes.
 */
package com.drasalia.basecommonlib.bean

/**
 * A new version of the app: forced (forceUpdateState 1), the lowest version code still allowed, the change log (html), the version name, the size text and the package's download address.
 */
class VersionInfoBean {
    var forceUpdateState: Int = 0
    var compatibility: Int = 0
    var updateLog: String? = null
    var versionName: String? = null
    var size: String? = null
    var packageUrl: String? = null
}
