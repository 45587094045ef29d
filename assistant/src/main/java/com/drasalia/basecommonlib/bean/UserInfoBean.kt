/*
 * Holds avatar, name, count and level fields plus a ScriptBean list; every property is a
 * reassignable var.
 */
package com.drasalia.basecommonlib.bean

import com.drasalia.basecommonlib.entity.ScriptBean

data class UserInfoBean(
        var avatar:String,
        var count:Int,
        var likeCount:Int,
        var nickName:String,
        var userName:String,
        var developerLevelName:String,
        var scriptVos:ArrayList<ScriptBean>,
)
