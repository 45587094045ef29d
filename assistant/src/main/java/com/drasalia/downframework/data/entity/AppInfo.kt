/*
 * Holds the state of one app download and install. It extends the shared download record with app
 * identity, version, save path, checksums, status and mod fields. Instances are Serializable, but
 * the fields marked transient are runtime flags that are not written and come back as false or 0
 * after deserialization. Identity rests on id alone: equals compares only it, and toString prints
 * a readable subset of fields.
 */
package com.drasalia.downframework.data.entity

import com.drasalia.basecommonlib.download.bean.BMDownloadInfo

import java.io.Serializable

class AppInfo : BMDownloadInfo(), Serializable {
    var downLoadSourceFlag: String? = null//下载渠道
    var categoryId: Int = 0
    var apksavedpath: String? = null
    var appid: Long = 0
    var appname: String? = null
    var appstatus: Int = 0
    var icon: String? = null
    var isDoTask: Boolean = false
    var identification: Int = 0
    var appMd5: String? = null
    var version: String? = null
    var versioncode: Int = 0
    var timeseconds: Long = 0
    var apppackagename: String? = null
    @Transient var isIs4GDownload: Boolean = false
    var exceptionMessage: String? = null
    var toastMessage: String? = null
    var installThreadId: Long = 0
    var antiAddictionGameFlag: Int = 0
    var runMinute: Int = 0
    @Transient var isResetUrl: Boolean = false
    @Transient var isDelSucceed: Boolean = false
    var fakeDownload: Long = 0
    var historyId: Long = 0
    var sign: String? = null
    var modName: String? = null
    var modDetailsId: Long = 0
    var modListId: Long = 0
    var fileMd5: String? = null
    @Transient var speedMode: Boolean = false
    @Transient var globalSpeedSwitch: Boolean = false
    @Transient var hasSpeedEdition: Boolean = false
    @Transient var isIgnoreUpdate: Boolean = false
    @Transient var isValidFail: Boolean = false
    @Transient var isRestartDownload: Boolean = false
    /**
     * This is the only key equals uses, so two records with id 7 are equal even if their appname
     * or appstatus differ.
     */
    var id: Long = 0

    /**
     * Also transient, so it only holds a value within the current process.
     */
    @Transient var lastDownloadSize: Long = 0

    override fun equals(obj: Any?): Boolean {
        if (this === obj) {
            return true
        }
        // as? yields null for a null or non-AppInfo argument, so equals returns false in both
        // cases, while a subclass instance with the same id can still compare equal.
        val info = obj as? AppInfo
        return info != null && this.id == info.id
    }

    override fun hashCode(): Int {
        val `val` = this.id
        // (val xor val) is 0, so every instance hashes to 0
        return ((`val` xor `val`) ushr 32).toInt()
    }

    override fun toString(): String {
        // The transient fields are left out of this text, and so are several others such as
        // categoryId, historyId and fileMd5.
        return "AppInfo{" +
                "appMd5='" + appMd5 + '\'' +
                ", doTask=" + isDoTask +
                ", appid=" + appid +
                ", icon='" + icon + '\'' +
                ", appname='" + appname + '\'' +
                ", apppackagename='" + apppackagename + '\'' +
                ", apksavedpath='" + apksavedpath + '\'' +
                ", version='" + version + '\'' +
                ", versioncode=" + versioncode +
                ", appstatus=" + appstatus +
                ", timeseconds=" + timeseconds +
                ", exceptionMessage='" + exceptionMessage + '\'' +
                ", toastMessage='" + toastMessage + '\'' +
                ", installThreadId=" + installThreadId +
                ", runMinute=" + runMinute +
                ", fakeDownload=" + fakeDownload +
                ", sign='" + sign + '\'' +
                ", modName='" + modName + '\'' +
                ", modDetailsId=" + modDetailsId +
                ", modListId=" + modListId +
                ", id=" + id +
                '}'
    }
}
