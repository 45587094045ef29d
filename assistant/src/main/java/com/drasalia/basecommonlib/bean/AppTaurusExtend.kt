/*
 * Serializable per-app extension settings. The constructor defaults let it be built with no
 * arguments, and every parameter is a mutable property.
 */
package com.drasalia.basecommonlib.bean

import java.io.Serializable

class AppTaurusExtend(
    var id: Long = 0,
    var appId: Long = 0,
    var firstRechargeAmount: Long = 0,
    var speedSwitch: Int = 0,
    var speedTip: String? = null,
    var speedText: String? = null,
    var systemAssociation: Int = 0
) :
    Serializable
