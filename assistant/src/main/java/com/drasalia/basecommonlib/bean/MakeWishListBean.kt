/*
 * An immutable value that is compared and copied field by field over id, name and userNum.
 */
package com.drasalia.basecommonlib.bean

data class MakeWishListBean(val id : Int,val name:String,val userNum : Int)
