/*
 * Holds the data returned for a rebate application: game detail, whether contact info is required,
 * a rebate day count and one RebateInfosBean per child user. Each RebateInfosBean labels itself in
 * pickers by its child user's nickname and carries that user's application rows.
 */
package com.lanberix.assistant.bean

import com.contrarywind.interfaces.IPickerViewData

/**
 * Desc: 返利申请返回的数据
 */
class RebateApplyGameInfosBean {
    var appDetail: AppDetailBean? = null
    var isContactRequired = false
    var rebateDays = 0
    var rebateInfos: List<RebateInfosBean>? = null

    class AppDetailBean {
        /**
         * 是否需要角色信息
         */
        var needRoleId =0
        /**
         * appId and needRoleId default to 0 until set.
         */
        var appId = 0
    }

    class RebateInfosBean : IPickerViewData {
        var childUserInfo: ChildUserInfoBean? = null
        var rebateApplications: List<RebateApplicationsBean>? = null

        /**
         * Returns an empty string when childUserInfo or nickname is null, so the picker never
         * receives null.
         */
        override fun getPickerViewText(): String {
            return childUserInfo?.nickname ?: ""
        }

        class ChildUserInfoBean {
            var nickname: String? = null
            var childUserId = 0
        }

        class RebateApplicationsBean {
            var rebateDate: String? = null
            /**
             * Held as Long, unlike the other numeric fields here, which are Int.
             */
            var rebateAmount = 0L
            var gameServiceName: String? = null
            var gameRoleName: String? = null
        }
    }
}
