/*
 * Describes a tag classification with its tag list; each tag is written to an Android Parcel and
 * rebuilt from one in the same field order.
 */
package com.drasalia.basecommonlib.bean

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

class GameTagsInfo: Serializable {
    var classificationId:Int = 0
    var classificationName:String? = null
    var tagList:List<TagListBean>?=null
    /**
     * The only constructor takes a Parcel, so every tag is built by reading one.
     */
    open class TagListBean(`in`: Parcel): Parcelable, Serializable {
        var tagId = 0
        var tagName: String? = null
        var isSelected = false
        override fun toString(): String {
            return "{tagId:$tagId,tagName:$tagName}"
        }

        /**
         * The order must match the init block: int, string, then one byte, 1 for selected and 0
         * otherwise.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(tagId)
            parcel.writeString(tagName)
            parcel.writeByte(if (isSelected) 1.toByte() else 0)
        }

        override fun describeContents(): Int {
            return 0
        }



        /**
         * Runs after the property initializers above, so parcel values replace the defaults;
         * declaring it before them would let the defaults overwrite them.
         */
        init {
            tagId = `in`.readInt()
            tagName = `in`.readString()
            // Any nonzero byte reads as selected.
            isSelected = `in`.readByte().toInt() != 0
        }

        companion object CREATOR : Parcelable.Creator<TagListBean> {
            override fun createFromParcel(parcel: Parcel): TagListBean {
                return TagListBean(parcel)
            }

            override fun newArray(size: Int): Array<TagListBean?> {
                return arrayOfNulls(size)
            }
        }

    }


}
