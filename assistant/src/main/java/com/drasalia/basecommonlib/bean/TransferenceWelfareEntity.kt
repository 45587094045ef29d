/*
 * Serializable bean with two flags defaulting false and a nullable TransferencePlansEntity list.
 */
package com.drasalia.basecommonlib.bean

import java.io.Serializable

class TransferenceWelfareEntity : Serializable {

    var isOutTransference = false
    var isInTransference = false
    var transferencePlanWelfare: List<TransferencePlansEntity>? = null


}
