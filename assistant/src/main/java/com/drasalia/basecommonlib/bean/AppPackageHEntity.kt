/*
 * Holds only the URL the H5 play switch downloads from; it is null when absent.
 */
package com.drasalia.basecommonlib.bean

import java.io.Serializable

/**
 * The H5 (played in a web view) package of an app.
 */
class AppPackageHEntity : Serializable {
    var playSwitchDownloadUrl: String? = null
}
