/*
 * Holds the rebate application form's values as bindable properties for Android data binding. Each
 * setter stores the new value and then calls notifyPropertyChanged with a fixed field id, so views
 * bound to that id re-read the getter. Text inputs start null, selectors start with prompt text,
 * and the two visibility fields start shown.
 */
package com.lanberix.assistant.vm.observable

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable

/**
 * 返利申请。提交前的填写资料
 */
class RebateApplySubmitObservable : BaseObservable() {

    @Bindable
    var etContact: String? = null
        set(value) {
            // The value is assigned before notifying because bound views read the getter when
            // notified. In the reverse order they would show the previous value.
            field = value
            notifyPropertyChanged(7)
        }

    @Bindable
    var etRoleId: String? = null
        set(value) {
            field = value
            notifyPropertyChanged(6)
        }

    @Bindable
    var etRoleName: String? = null
        set(value) {
            field = value
            notifyPropertyChanged(23)
        }

    @Bindable
    var etRoleReward: String? = null
        set(value) {
            field = value
            notifyPropertyChanged(8)
        }

    @Bindable
    var etServiceName: String? = null
        set(value) {
            field = value
            notifyPropertyChanged(18)
        }

    @Bindable
    var tvGameName: String? = "请选择游戏"
        set(value) {
            field = value
            notifyPropertyChanged(13)
        }

    @Bindable
    var tvSubAccountName: String? = "请选择账号"
        set(value) {
            field = value
            notifyPropertyChanged(16)
        }

    @Bindable
    var tvTime: String? = "请选择日期"
        set(value) {
            field = value
            notifyPropertyChanged(17)
        }

    @Bindable
    var tvAmount: String? = "0"
        set(value) {
            field = value
            notifyPropertyChanged(22)
        }

    /**
     * 角色ID填写区域的显示状态
     */
    @Bindable
    var roleIdContainerVisible: Int? = 0
        set(value) {
            field = value
            notifyPropertyChanged(12)
        }

    /**
     * 角色ID填写区域分割线的显示状态
     */
    @Bindable
    var roleIdDividerLineVisible: Int? = 0
        set(value) {
            field = value
            notifyPropertyChanged(20)
        }

}
