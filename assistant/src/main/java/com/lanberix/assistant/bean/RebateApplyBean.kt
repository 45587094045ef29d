/*
 * Describes an entry for a screenshot rebate application: its game as AppBean, a hint text and
 * corner marks. It can be written to and rebuilt from a Parcel, and it labels itself for picker
 * views by the game name. AppBean has its own parcel format, nested inside this one.
 */
package com.lanberix.assistant.bean

import android.os.Parcel
import android.os.Parcelable
import com.contrarywind.interfaces.IPickerViewData
import com.drasalia.basecommonlib.bean.AppCornerMarkEntity

/**
 * Desc: 截图申请返利--充值记录
 */
class RebateApplyBean() : Parcelable, IPickerViewData {

    var app: AppBean? = null
    var rebateHint: String? = null
    /**
     * This list is not written to the parcel, so an instance rebuilt from a Parcel has it null.
     */
    var appCornerMarks: List<AppCornerMarkEntity>? = null
    

    /**
     * Must read in the exact order writeToParcel writes: app first, then rebateHint. Passing
     * AppBean's class loader lets the nested Parcelable class be found.
     */
    constructor(parcel: Parcel) : this() {
        app = parcel.readParcelable<AppBean>(AppBean::class.java.classLoader)
        rebateHint = parcel.readString()
    }

    /**
     * Falls back to an empty string when app or its name is null, so the picker always gets a
     * non-null label.
     */
    override fun getPickerViewText(): String {
        return app?.name ?: ""
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(this.app, flags)
        parcel.writeString(rebateHint)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Game data nested inside RebateApplyBean's parcel; all four fields round-trip.
     */
    class AppBean() : Parcelable {

        var icon: String? = null
        var taurusGameId = 0
        var name: String? = null
        var id = 0
        

        /**
         * Reads id, taurusGameId, name and icon in the same order writeToParcel writes them;
         * swapping two reads would put one field's value into another.
         */
        constructor(parcel: Parcel) : this() {
            id = parcel.readInt()
            taurusGameId = parcel.readInt()
            name = parcel.readString()
            icon = parcel.readString()
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(id)
            parcel.writeInt(taurusGameId)
            parcel.writeString(name)
            parcel.writeString(icon)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Naming the companion CREATOR exposes the static CREATOR field that Android looks up to
         * rebuild this Parcelable.
         */
        companion object CREATOR : Parcelable.Creator<AppBean> {
            override fun createFromParcel(parcel: Parcel): AppBean {
                return AppBean(parcel)
            }

            override fun newArray(size: Int): Array<AppBean?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Rebuilds the outer bean through the Parcel constructor; newArray returns an array of nulls
     * of the given size.
     */
    companion object CREATOR : Parcelable.Creator<RebateApplyBean> {
        override fun createFromParcel(parcel: Parcel): RebateApplyBean {
            return RebateApplyBean(parcel)
        }

        override fun newArray(size: Int): Array<RebateApplyBean?> {
            return arrayOfNulls(size)
        }
    }
}
