/*
 * Serializable holder for a list of app entries and a list of open-service dates; either list may
 * be null.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.bean.openservice

import com.drasalia.basecommonlib.bean.AppInfoEntity
import java.io.Serializable

class OpenServiceTodayEntity : Serializable {
    var openServiceVoList: MutableList<AppInfoEntity>? = null
    var openTimeVoList: MutableList<OpenServiceTimeEntity>? = null
}
