/*
 * Shows a paged list of upcoming games and lets the user book or cancel a launch reminder for each
 * row. Tapping a row's tv_appointment button saves that row's position, app id, name and date into
 * fields. Booking needs calendar permission; if it is missing, EasyPermissions asks for it and the
 * granted callback sends the same request, built from those saved fields. Each view-model response
 * goes to changeAppointState, which flips the saved row's state, adds or removes a calendar
 * reminder and shows a toast. A sticky header decoration labels rows by hot flag, a fixed
 * placeholder date or a short date suffix.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.fragment.newGame

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.angel.nrzs.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.lanberix.assistant.databinding.FragmentNewGameAppointmentBinding
import com.zaldetec.kaifaban.guagua.activity.bt.adapter.NewGameAppointmentAdapter
import com.zaldetec.kaifaban.guagua.activity.bt.vm.newgame.NewGameAppointmentVM
import com.drasalia.basecommonlib.utils.BmGlideUtils
import com.drasalia.basecommonlib.base.BasePageLoadViewModel
import com.drasalia.basecommonlib.base.fragment.BasePageLoadFragment
import com.drasalia.basecommonlib.bean.AppInfoEntity
import com.drasalia.basecommonlib.utils.BMToast
import com.drasalia.basecommonlib.utils.CalendarReminderUtils
import com.drasalia.basecommonlib.utils.PublicParamsUtils
import com.drasalia.basecommonlib.view.dialog.BMDialogUtils
import com.drasalia.basecommonlib.view.dialog.BmCommonDialog
import com.drasalia.basecommonlib.widget.StickyDecoration
import pub.devrel.easypermissions.EasyPermissions

/**
 * 预约
 */
class NewGameAppointmentFragment : BasePageLoadFragment<AppInfoEntity, FragmentNewGameAppointmentBinding>(), EasyPermissions.PermissionCallbacks, OnItemChildClickListener {
    /**
     * Assigned in getSelfAdapter; until then the null-safe calls on it in initView do nothing.
     */
    private var mAdapter: NewGameAppointmentAdapter? = null

    /**
     * 标签id
     */
    private var mDataId: String? = null

    /**
     * 游戏id
     */
    private var mCurrAppointId = 0

    /**
     * 游戏名
     */
    private var mCurrAppName: String? = null

    /**
     * 游戏上线时间
     */
    private var mCurrAppDate: String? = null

    /**
     * 当前点击的pos
     */
    private var mCurrAppPosition = 0
    /**
     * Created in initViewModel and handed to the base class through getViewModel.
     */
    private var newGameAppointmentVM: NewGameAppointmentVM? = null
    override fun initViewModel() {
        newGameAppointmentVM = getFragmentViewModel(NewGameAppointmentVM::class.java)
    }

    override fun initView() {
        // The tag id written by newInstance is copied onto the view model's dataId.
        if (arguments != null) {
            mDataId = requireArguments().getString(DATA_ID)
            newGameAppointmentVM?.dataId = mDataId
        }
        // Registers the button as a child-click view, so onItemChildClick fires for it; the
        // listener itself is attached in getSelfAdapter.
        mAdapter?.addChildClickViewIds(R.id.tv_appointment)
        if (baseBinding != null && baseBinding!!.newGameAppointmentRecyclerView != null) {
            baseBinding!!.newGameAppointmentRecyclerView.addItemDecoration(object : StickyDecoration(context) {
                // Returns "" for positions past the adapter data or for an empty date. A
                // 10-character date keeps only its last five characters, and a date shorter than
                // five characters is returned whole.
                override fun getStickyHeaderName(pos: Int): String {
                    var title = ""
                    if (pos < (mAdapter?.data?.size ?: 0)) {
                        val startTime = mAdapter!!.data[pos]?.subscriptionDate
                        // The hot flag is checked first, so a hot row gets "热门预约" whatever its
                        // date is.
                        if (pos < (mAdapter?.data?.size ?: 0)
                                && mAdapter!!.data[pos]?.hotSubscription == TAG_HOT_APPOINTMENTS) {
                            title = "热门预约"
                        } else {
                            // Only this exact date string maps to "敬请期待"; any other non-empty date
                            // goes to the suffix rule.
                            if ("2099-01-01" == startTime) {
                                title = "敬请期待"
                            } else {
                                if (!TextUtils.isEmpty(startTime)) {
                                    title = if (startTime!!.length >= 5) {
                                        startTime.substring(startTime.length - 5)
                                    } else {
                                        startTime
                                    }
                                }
                            }
                        }
                    }
                    return title
                }
            })
        }
    }

    /**
     * 权限请求回调接口
     *
     * @param requestCode  请求码
     * @param permissions  请求权限
     * @param grantResults 接受结果
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the result on to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * 成功授权,回调此方法
     *
     * @param requestCode 授权的RequestCode
     * @param perms       授权的 权限组
     */
    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        // Returns early whenever BmGlideUtils.checkContext(context) is true.
        if (BmGlideUtils.checkContext(context)) return
        // Sends the same booking request as onItemChildClick. It relies on mCurrAppointId and the
        // other fields saved at click time, because the permission prompt came between the click
        // and this callback.
        if (requestCode == RC_CALENDAR_PERM) { //具体调用日历权限之后做的操作
            val params = PublicParamsUtils.getPublicParams(context)
            params["appId"] = mCurrAppointId.toString()
            params["subscriptionType"] = 1.toString()
            newGameAppointmentVM?.getNewGameAppointment(params)?.observe(this@NewGameAppointmentFragment, Observer { s: String? -> this@NewGameAppointmentFragment.getNewGameAppointment(s) })
        }
    }

    /**
     * 请求授权失败,回调此方法
     *
     * @param requestCode 授权的RequestCode
     * @param perms       授权失败（拒绝）的 权限组
     */
    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        if (BmGlideUtils.checkContext(context)) return
        if (requestCode == RC_CALENDAR_PERM) {
            if (context != null) {
                // Two-button dialog. Only click code 3 opens this app's system settings page; any
                // other code does nothing here.
                BMDialogUtils.getDialogTwoBtn(context!!, "权限拒绝提醒", "读写日历权限已被拒绝，无法进行游戏首发上线提醒。可前往应用权限设置页进行《读写日历权限》的授权后重新预约。", "取消", "前往授权", object : BmCommonDialog.OnDialogClickListener {
                    override fun onViewClick(dialog: BmCommonDialog?, sum: Int) {
                        if (sum == 3) {
                            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                            intent.data = Uri.parse("package:" + context?.packageName)
                            startActivity(intent)
                        }
                    }
                }).show()
            }
        }
    }

    /**
     * 预约
     *
     * @param data
     */
    private fun getNewGameAppointment(data: String?) {
        // Both response handlers call changeAppointState. That method picks the direction from the
        // row's current state, not from which request returned.
        changeAppointState(data)
    }

    /**
     * 取消预约
     *
     * @param data
     */
    private fun cancelNewGameAppointment(data: String?) {
        changeAppointState(data)
    }

    /**
     * Works on the row saved in mCurrAppPosition and flips its local state without reading the
     * response string. The button text is only changed while the row is laid out; the entity
     * state is changed either way.
     */
    private fun changeAppointState(data: String?) {
        // findViewHolderForAdapterPosition returns null when the row is not laid out, so textView
        // may be null. The entity is still updated below.
        val holder = baseBinding?.newGameAppointmentRecyclerView
                ?.findViewHolderForAdapterPosition(mCurrAppPosition) as? com.chad.library.adapter.base.viewholder.BaseViewHolder
        val textView = holder?.getViewOrNull<TextView>(R.id.tv_appointment)
        if (mAdapter == null) return
        // Indexes with the position saved at click time, not with anything taken from the
        // response.
        val entity = mAdapter!!.data[mCurrAppPosition]
        if (entity?.newAppSubscription != null) {
            // State 1 means booked, and it becomes 2. Any other value, such as 0 or 2, takes the
            // else branch and becomes 1.
            if (entity.newAppSubscription?.state == 1) { //取消预约
                textView?.text = "预约"
                textView?.setBackgroundResource(R.drawable.bm_gradient_ff7f2c_r14)
                entity.newAppSubscription?.state = 2
                if (mCurrAppName != null) {
                    // Removal passes the same title and description strings that
                    // addCalendarReminder receives, so the two must stay identical.
                    CalendarReminderUtils.removeCalendarReminder(context, mCurrAppName!!, mCurrAppName + mCurrAppointId + " - 30分钟后即将首发上线")
                }
                // The state flip and reminder change have already happened; only the toast is
                // skipped when checkContext is true.
                if (BmGlideUtils.checkContext(context)) return
                BMToast.showToast(context, "已取消预约")
            } else { //添加预约 文字更改
                textView?.text = "已预约"
                textView?.setBackgroundResource(R.drawable.bm_shape_bg_c4c4c4_r14)
                entity.newAppSubscription?.state = 1
                // The reminder is added only on API 26 and above, with 30 passed as the last
                // argument. The button text and state change on every version.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    CalendarReminderUtils.addCalendarReminder(context, mCurrAppName, mCurrAppName + mCurrAppointId + " - 30分钟后即将首发上线", mCurrAppDate, 30)
                }
                if (BmGlideUtils.checkContext(context)) return
                BMToast.showToast(context, "预约成功")
            }
        }
    }

    override fun getViewModel(): BasePageLoadViewModel<AppInfoEntity>? {
        return newGameAppointmentVM
    }

    override fun getSelfAdapter(): BaseQuickAdapter<AppInfoEntity, com.chad.library.adapter.base.viewholder.BaseViewHolder> {
        // Builds a new adapter on each call, stores it in mAdapter and registers this fragment as
        // its child-click listener.
        mAdapter = NewGameAppointmentAdapter()
        mAdapter?.setOnItemChildClickListener(this)
        return mAdapter!!
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_new_game_appointment
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (view.id == R.id.tv_appointment) {
            // Saves the click context that changeAppointState and onPermissionsGranted read later.
            mCurrAppPosition = position
            val data = mAdapter?.data?.get(position)
            if (data?.app != null) {
                mCurrAppointId = data.app?.id ?: 0
                mCurrAppName = data.app?.name
            }
            if (data?.newAppSubscription != null) {
                mCurrAppDate = data.newAppSubscription?.subscriptionEndTime
                val state = data.newAppSubscription?.state
                // A null state or any value other than 1 counts as not booked, so it starts the
                // booking path.
                if (state == null || state != 1) { //预约
                    // With permission already granted, the request is sent at once; otherwise it
                    // waits for onPermissionsGranted.
                    if (CalendarReminderUtils.hasCalendarPermission(context)) {
                        val params = PublicParamsUtils.getPublicParams(context)
                        params["appId"] = mCurrAppointId.toString()
                        params["subscriptionType"] = 1.toString()
                        newGameAppointmentVM?.getNewGameAppointment(params)?.observe(this@NewGameAppointmentFragment, Observer { s: String? -> this@NewGameAppointmentFragment.getNewGameAppointment(s) })
                    } else { //请求获取日历权限，功能：日历权限
                        // The result comes back through onRequestPermissionsResult under
                        // RC_CALENDAR_PERM.
                        EasyPermissions.requestPermissions(this, "预约需要读写日历权限，否则无法预约", RC_CALENDAR_PERM, *CALENDAR_PERM)
                    }
                } else { //取消预约
                    // Unlike booking, cancel uses getPublicParamsString and sends no
                    // subscriptionType.
                    val params = PublicParamsUtils.getPublicParamsString(context)
                    params["appId"] = mCurrAppointId.toString()
                    newGameAppointmentVM?.cancelNewGameAppointment(params)?.observe(this@NewGameAppointmentFragment, Observer { s: String? -> this@NewGameAppointmentFragment.cancelNewGameAppointment(s) })
                }
            } else {
                // A row without a subscription object gets only this toast; no field beyond those
                // set above changes.
                BMToast.show(context, "该游戏已结束预约")
            }
        }
    }

    override fun getRecyclerViewId(): Int {
        return R.id.new_game_appointment_recycler_view
    }

    override fun getRefreshLayoutId(): Int {
        return R.id.new_game_appointment_refresh_layout
    }

    companion object {
        //标签列表
        private const val DATA_ID = "data_id"
        private const val PAGE_SIZE = 10

        //日历权限
        private val CALENDAR_PERM = arrayOf(
                Manifest.permission.READ_CALENDAR, //读日历
                Manifest.permission.WRITE_CALENDAR //写日历
        )

        //日历权限请求码
        private const val RC_CALENDAR_PERM = 123
        /**
         * Compared with each row's hotSubscription in the sticky header to choose the "热门预约"
         * title.
         */
        const val TAG_HOT_APPOINTMENTS = 2
        /**
         * Stores dataId in the arguments under DATA_ID; initView reads it back.
         */
        fun newInstance(dataId: String?): NewGameAppointmentFragment {
            val fragment = NewGameAppointmentFragment()
            val bundle = Bundle()
            bundle.putString(DATA_ID, dataId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
