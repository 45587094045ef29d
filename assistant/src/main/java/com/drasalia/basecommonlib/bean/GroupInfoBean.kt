/*
 * The group and its member list travel together. The list may be null, and it may hold empty
 * places.
 */
package com.drasalia.basecommonlib.bean

/**
 * A group buy (拼团) and its members.
 */
class GroupInfoBean {
    /** The group's id, its size, the price per place in cents and its state (0 in progress, 1 succeeded, 2 ended). */
    var groupId: Int = 0
    var population: Int = 0
    /**
     * The price is per place in cents, so a group of 3 at 990 takes 2970 cents, or 29.70 yuan, in
     * all.
     */
    var price: Int = 0
    var state: Int = 0
    var teamUserVos: List<TeamUserVosBean>? = null

    /** A member; captain 1 is the one who started it, userId 0 an empty place. */
    class TeamUserVosBean {
        var userId: Int = 0
        var username: String? = null
        var avatar: String? = null
        var captain: Int = 0
    }
}
