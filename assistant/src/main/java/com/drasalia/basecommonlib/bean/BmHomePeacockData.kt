/*
 * Mutable Serializable record of one configured entry: identifiers, an image, jump settings,
 * contact fields and integer source codes, zero or null until assigned.
 */
package com.drasalia.basecommonlib.bean

import java.io.Serializable

/**
 * Each field is a primitive or a String, so Java serialization needs no extra handling.
 */
class BmHomePeacockData: Serializable {
    var dataId = 0
    var enterpriseQQ: String? = null
    var enterpriseQQUrl: String? = null
    var filter: String? = null
    var groupKey: String? = null
    var id = 0
    var imgUrl: String? = null
    var incentiveVideoSource = 0
    var interstitialBamenSource = 0

    var jumpType = 0
    var jumpUrl: String? = null
    var miniGameSource: String? = null
    var name: String? = null

    var officialQq: String? = null
    var openBamenSource = 0
    var openModSource = 0

    var overTime = 0

    var serviceQq: String? = null
    var taurusUserTag = 0

    var type = 0

    var webchat: String? = null
}
