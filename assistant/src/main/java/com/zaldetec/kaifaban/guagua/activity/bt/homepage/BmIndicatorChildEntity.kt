/*
 * Channel navigation entry that travels through a Parcel and may carry nested child entries in
 * subTab. writeToParcel and the Parcel constructor must handle the fields in the same order: name,
 * code, parentId, dataId, level, filter, targetId, icon, subTab. Changing one side without the
 * other misreads every later field. isFlag is not written, so a restored entry always has it set
 * to false.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.homepage

import android.os.Parcel
import android.os.Parcelable

/**
 * 首页get 频道导航list 关联频道实体
 */
class BmIndicatorChildEntity : Parcelable {
    //id
    var targetId: String? = null
    //名称
    var name: String? = null
    //code 标识
    var code: String? = null
    //父id
    var parentId = 0
    //id
    var dataId = 0
    //层级
    var level = 0
    //筛选类型
    var filter: String? = null
    //图标
    var icon: String? = null
    //子频道
    var subTab: List<BmIndicatorChildEntity>? = null
    //标记，不写入 Parcel
    var isFlag = false

    constructor() {}
    protected constructor(`in`: Parcel) {
        name = `in`.readString()
        code = `in`.readString()
        parentId = `in`.readInt()
        dataId = `in`.readInt()
        level = `in`.readInt()
        filter = `in`.readString()
        targetId = `in`.readString()
        icon = `in`.readString()
        // subTab gets a fresh list before readList fills it, so an unparceled entry never has a
        // null subTab. Children are rebuilt through CREATOR using this class's class loader.
        subTab = ArrayList()
        `in`.readList(subTab, BmIndicatorChildEntity::class.java.classLoader)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(code)
        dest.writeInt(parentId)
        dest.writeInt(dataId)
        dest.writeInt(level)
        dest.writeString(filter)
        dest.writeString(targetId)
        dest.writeString(icon)
        dest.writeList(subTab)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BmIndicatorChildEntity> = object : Parcelable.Creator<BmIndicatorChildEntity> {
            override fun createFromParcel(source: Parcel): BmIndicatorChildEntity? {
                return BmIndicatorChildEntity(source)
            }

            override fun newArray(size: Int): Array<BmIndicatorChildEntity?> {
                return arrayOfNulls(size)
            }
        }
    }
}
