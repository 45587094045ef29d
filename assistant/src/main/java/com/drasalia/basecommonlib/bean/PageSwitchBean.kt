package com.drasalia.basecommonlib.bean

class PageSwitchBean {
    var bmbCard //游戏列表右上角
            : String? = null
    var inviteActive //邀请返利活动
            : String? = null
    var rechargeBmb //街机游戏中购买的八门币是否可以退回
            : String? = null
    var toolFlag //科技 mz 开关
            : String? = null
    /**
     * The id defaults to 0, while the string switches above default to null.
     */
    var toolDataId //科技id
            = 0
}
