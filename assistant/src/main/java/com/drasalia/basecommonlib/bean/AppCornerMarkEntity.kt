/*
 * Serializable bean whose three properties all come from the constructor; cornerMarkUrl is
 * non-null and is set in init.
 */
package com.drasalia.basecommonlib.bean

import java.io.Serializable

class AppCornerMarkEntity(appId: Int,cornerMarkUrl:String,id:Int) : Serializable {
    var id = id
    var appId = appId
    var cornerMarkUrl:String
    init{
        this.appId = appId
        this.cornerMarkUrl = cornerMarkUrl
    }
}
