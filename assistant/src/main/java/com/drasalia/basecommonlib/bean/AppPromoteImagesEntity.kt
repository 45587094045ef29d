/*
 * Serializable record linking one promote image string to an app id.
 */
package com.drasalia.basecommonlib.bean

import java.io.Serializable

class AppPromoteImagesEntity : Serializable {
    var appId = 0
    var createTime = 0
    var id = 0
    var promoteImage: String? = null
}
