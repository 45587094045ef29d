package com.drasalia.basecommonlib.bean

/**
 * A group buy (拼团) and its members.
 */
class GroupInfoBean {
    var teamUserVos: List<TeamUserVosBean>? = null

    /** A member; captain 1 is the one who started it, userId 0 an empty place. */
    class TeamUserVosBean {
        var userId: Int = 0
        var username: String? = null
        var avatar: String? = null
        var captain: Int = 0
    }
}
