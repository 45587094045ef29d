/*
 * A flat record in which the start and end times stay the server's text and teamId links it to its
 * group.
 */
package com.drasalia.basecommonlib.bean

/**
 * One group buy the user joined: starter, size, whether money goes back (refund 2), period, state and group id.
 */
class JoinGroupRecordBean {
    var teamId: Int = 0
    var initiateUserName: String? = null
    var population: Int = 0
    var refund: Int = 0
    var startTime: String? = null
    var endTime: String? = null
    var state: Int = 0
}
