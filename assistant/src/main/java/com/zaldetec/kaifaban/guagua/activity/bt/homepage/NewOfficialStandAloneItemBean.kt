/*
 * Tag-list entry extended with an icon, usable both as a Parcelable and as an item in
 * BaseQuickAdapter multi-item lists. The Parcel constructor reads icon, id, name, dataId,
 * specialCode and rule in exactly the order writeToParcel writes them. Any other TagListEntity
 * fields keep the values set by super() after a round trip.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.homepage

import android.os.Parcel
import android.os.Parcelable
import com.chad.library.adapter.base.entity.MultiItemEntity

class NewOfficialStandAloneItemBean : TagListEntity, Parcelable, MultiItemEntity {

    var icon: String? = null

    constructor() : super()

    protected constructor(parcel: Parcel) : super() {
        icon = parcel.readString()
        id = parcel.readInt()
        name = parcel.readString()
        dataId = parcel.readInt()
        specialCode = parcel.readString()
        rule = parcel.readString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(icon)
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeInt(dataId)
        dest.writeString(specialCode)
        dest.writeString(rule)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The fixed value 0 gives every instance the same view type.
     */
    override val itemType: Int
        get() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NewOfficialStandAloneItemBean> = object : Parcelable.Creator<NewOfficialStandAloneItemBean> {
            override fun createFromParcel(parcel: Parcel): NewOfficialStandAloneItemBean {
                return NewOfficialStandAloneItemBean(parcel)
            }

            override fun newArray(size: Int): Array<NewOfficialStandAloneItemBean?> {
                return arrayOfNulls(size)
            }
        }
    }

}
