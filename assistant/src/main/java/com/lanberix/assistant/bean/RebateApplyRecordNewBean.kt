/*
 * Describes one screenshot rebate application record: game, activity, times, state, ids, failure
 * reason and a CDK status. It can be written to and rebuilt from a Parcel and labels itself in
 * pickers by appName. The parcel format is fixed by the order of writes in writeToParcel, which
 * the Parcel constructor mirrors.
 */
package com.lanberix.assistant.bean

import android.os.Parcel
import android.os.Parcelable
import com.contrarywind.interfaces.IPickerViewData
import com.drasalia.basecommonlib.bean.AppCornerMarkEntity

/**
 * Desc: 截图申请返利--申请记录
 */
class RebateApplyRecordNewBean() : Parcelable, IPickerViewData {

    var appName: String? = null
    var icon: String? = null
    var activityName: String? = null
    var applicationTime: String? = null
    var applicationEndTime: String? = null
    var applicationState = 0
    var appId = 0
    var applicationId = 0
    var activityId = 0
    /**
     * Not written to the parcel, so it comes back as 0 after a round trip; for example, a record
     * with gameActivityId 7 is rebuilt with 0.
     */
    var gameActivityId = 0
    var failReason: String? = null
    /**
     * Also left out of the parcel, so it is null on a rebuilt instance.
     */
    var appCornerMarks: List<AppCornerMarkEntity>? = null
    var existCdkStatus: Int=0

    /**
     * The order of reads follows writeToParcel, not the order of the declarations: activityName
     * comes before icon. Any field added here needs the matching write in the same position.
     */
    constructor(parcel: Parcel) : this() {
        appName = parcel.readString()
        activityName = parcel.readString()
        icon = parcel.readString()
        applicationTime = parcel.readString()
        applicationEndTime = parcel.readString()
        applicationState = parcel.readInt()
        appId = parcel.readInt()
        applicationId = parcel.readInt()
        activityId = parcel.readInt()
        failReason = parcel.readString()
        existCdkStatus = parcel.readInt()
    }

    /**
     * Writes eleven values: six strings and five ints, interleaved as the constructor expects.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(appName)
            writeString(activityName)
            writeString(icon)
            writeString(applicationTime)
            writeString(applicationEndTime)
            writeInt(applicationState)
            writeInt(appId)
            writeInt(applicationId)
            writeInt(activityId)
            writeString(failReason)
            writeInt(existCdkStatus)
        }
    }

    /**
     * Uses an empty string when appName is null.
     */
    override fun getPickerViewText(): String {
        return appName ?: ""
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this companion as the static CREATOR field to rebuild records from a
     * Parcel.
     */
    companion object CREATOR : Parcelable.Creator<RebateApplyRecordNewBean> {
        override fun createFromParcel(parcel: Parcel): RebateApplyRecordNewBean {
            return RebateApplyRecordNewBean(parcel)
        }

        override fun newArray(size: Int): Array<RebateApplyRecordNewBean?> {
            return arrayOfNulls(size)
        }
    }

}
