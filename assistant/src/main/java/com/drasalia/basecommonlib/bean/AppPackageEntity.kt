/*
 * size is a Long in bytes, so 1048576 is 1 MB, while sizeStr is shown as given.
 */
package com.drasalia.basecommonlib.bean

import java.io.Serializable

/**
 * The Android package of an app. size is in bytes; sizeStr is the size as the server writes it;
 * appId, packageName, downloadUrl and versionCode are what a download of it needs; sign is its
 * edition ("0" plain, "1" or "2" speed, "3" script), which its download record keeps.
 */
class AppPackageEntity : Serializable {
    var size: Long = 0
    var sizeStr: String? = null
    var appId: Long = 0
    var packageName: String? = null
    var downloadUrl: String? = null
    var versionCode: Int = 0
    /**
     * The edition is a String, so it is compared as text such as "3", not as a number.
     */
    var sign: String? = null
}
