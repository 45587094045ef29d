/*
 * Holds subscription counts and state as integers defaulting to zero, and end times as nullable
 * strings.
 */
package com.drasalia.basecommonlib.bean

import java.io.Serializable

class NewAppSubscription:Serializable {
    var appId = 0
    var subscriptionUsers = 0
    var actualSubscriptionUsers = 0
    var state = 0
    var subscriptionEndTime: String? = null
    var endTime: String? = null
}
