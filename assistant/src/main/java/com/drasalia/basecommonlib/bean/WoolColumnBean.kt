/*
 * Mixes fields that come from the server with state the pages set on the device, such as the check
 * and init flags, the local version code, the download state and progress, and the downloaded
 * file.
 */
package com.drasalia.basecommonlib.bean

/**
 * A wool (羊毛) game and its script as the wool pages show it, with the download and run settings the pages keep on it.
 */
class WoolColumnBean {
    var name: String? = null
    var icon: String? = null
    var packageName: String? = null
    var versionNo: String? = null //"0": any version
    var versionCode: Int = 0
    var scriptName: String? = null
    var introduce: String? = null
    var feeState: Int = 0
    var woolVipType: Int = 0
    var woolStrategyTitle: String? = null
    var woolStrategyIntro: String? = null
    var strategyTitle: String? = null
    var strategyLink: String? = null
    var customTime: Int = 0
    var duration: Int = 0 //seconds
    var settingStartTime: String? = null
    var settingEndTime: String? = null
    var isCheck: Boolean = false
    var isInit: Boolean = false
    var locationVersionCode: Int = 0
    var downloadState: Int = 0 //0 none, 1 loading, 2 failed, 3 done
    var currentProgress: Int = 0
    /**
     * Transient keeps the File out of serialization, so a reloaded bean has no file even when
     * downloadState is 3.
     */
    @Transient
    var downloadFile: java.io.File? = null
    var downloadLink: String? = null
}
