/*
 * Drives a rebate application form, either a fresh one or a re-application from a past record. On
 * the fresh path, picking a game loads that game's rebate info per sub-account, and the first
 * sub-account and its first application are then selected by default. On the record path,
 * mRebateAppId holds the record id and requestRebateRecordGameInfo fills the form from that
 * record. The setters, the two loaders and submit share the selection state and the observable
 * that the form reads and edits. submit validates the fields, posts the application and, in
 * parallel, saves the contact.
 */
package com.lanberix.assistant.vm.rebate

import android.app.Application
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.example.arouter.ArouterApplcation
import com.lanberix.assistant.bean.RebateApplyBean
import com.lanberix.assistant.bean.RebateApplyGameInfosBean
import com.lanberix.assistant.http.RebateApiRepo
import com.lanberix.assistant.vm.observable.RebateApplySubmitObservable
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.drasalia.basecommonlib.base.BaseViewModel
import com.drasalia.basecommonlib.download.utils.SystemUserCache
import com.drasalia.basecommonlib.utils.BMToast
import com.drasalia.basecommonlib.utils.BmLog
import com.drasalia.basecommonlib.utils.PublicParamsUtils
import com.drasalia.basecommonlib.utils.SPUtils
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter

class RebateApplySubmitViewModel : BaseViewModel() {

    val observable = RebateApplySubmitObservable()
    private val context: Application = ArouterApplcation.getInstance()
    var mCurrentGame: RebateApplyBean? = null//当前选中的游戏
    var mCurrentAccount: RebateApplyGameInfosBean.RebateInfosBean.ChildUserInfoBean? = null//当前选中的子账号
    var mAccountPosition = 0//当前选中的子账号位置
    var mInfoLists: List<RebateApplyGameInfosBean.RebateInfosBean?>? = null//请求游戏返利信息（修改之前）
    var mSelectedDay: CalendarDay? = null//当前选择的日期（修改之前）
    var mEarliestDayRange = 0//主动申请（可选日期）区间范围
    var mNeedRoleId = 1//需要输入角色Id
    /**
     * -1 is the sentinel for a fresh application. submit uses it to skip the game, account and
     * date checks and to pick the request, so it must be set before requestRebateRecordGameInfo
     * sends it as "id".
     */
    var mRebateAppId = -1//从往期记录进行返利申请的申请id（主动申请为-1）
    var mRebateReApplyId = -1//往期记录中游戏的id
    var mAvailableDays: MutableList<CalendarDay>? = null
    var contactRequired = false

    /**
     * Writes the selected day back as yyyy-MM-dd for the rebateDate parameter, the same form
     * calendarDayOf reads.
     */
    private val FORMATTER: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")

    /**
     * Example: calendarDayOf("2019-10-28") gives CalendarDay.from(2019, 9, 28), and submit adds
     * the 1 back when it rebuilds the LocalDate.
     */
    companion object {
        /** The calendar's day of an application's rebateDate (ISO yyyy-MM-dd; the calendar's months count from 0). */
        fun calendarDayOf(rebateDate: String): CalendarDay =
            LocalDate.parse(rebateDate).let { d -> CalendarDay.from(d.year, d.monthValue - 1, d.dayOfMonth) }
    }

    private val repo = RebateApiRepo.INSTANCE
    val loadingLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val submitLiveData: MutableLiveData<Boolean> = MutableLiveData()

    //用户选择一个游戏
    fun selectChoiceGame(mCurrentGame: RebateApplyBean) {
        // The game is stored even when its app is null, so in that case submit still stops at its
        // game check.
        this.mCurrentGame = mCurrentGame
        val app = mCurrentGame.app
        // Without an app no info request is made and only the toast is shown.
        app?.let {
            //请求信息接口
            observable.tvGameName = it.name ?: ""
            requestRebateApplyGameInfo(app.id)
        }
            ?: BMToast.showSingleToast(context, "请选择游戏")
    }

    /**
     * 往期记录中的游戏发起返利申请
     */
    fun requestRebateRecordGameInfo() {
        // The spinner is hidden again by both the error branch and the result branch.
        loadingLiveData.value = true
        val params = PublicParamsUtils.getPublicParams(context)
        params["id"] = mRebateAppId
        viewModelScope.launch {
            repo.getRebateRecordGameInfo(params).catch {
                loadingLiveData.postValue(false)
            }.collect { result ->
                loadingLiveData.postValue(false)
                result?.let { data ->
                    mRebateReApplyId = data.app?.id ?: -1
                    observable.tvGameName = data.app?.name
                    observable.tvSubAccountName = data.childUserInfo?.nickname
                    // A missing needRoleId counts as 0 (no role id asked) here, unlike the default
                    // of 1 that requestRebateApplyGameInfo sets before loading.
                    mNeedRoleId = data.appDetail?.needRoleId ?: 0
                    if (mNeedRoleId == 0) {
                        observable.roleIdContainerVisible = View.GONE
                        observable.roleIdDividerLineVisible = View.GONE
                    } else {
                        observable.roleIdContainerVisible = View.VISIBLE
                        observable.roleIdDividerLineVisible = View.VISIBLE
                    }
                    //数据填充
                    data.rebateApplication?.let { application ->
                        contactRequired = application.isContactRequired
                        // Each field below is written only when the record has a non-empty value,
                        // so whatever the form already holds otherwise stays.
                        if (!TextUtils.isEmpty(application.rebateDate)) {
                            observable.tvTime = application.rebateDate
                        }
                        // The amount is divided by 100 to two places with HALF_UP, e.g. 180050
                        // shows as "1800.50".
                        observable.tvAmount = BigDecimal.valueOf(application.rebateAmount)
                            .divide(
                                BigDecimal(100),
                                2,
                                RoundingMode.HALF_UP
                            ).toPlainString()
                        if (!TextUtils.isEmpty(application.gameRoleName)) {
                            observable.etRoleName = application.gameRoleName
                        }
                        if (!TextUtils.isEmpty(application.gameRoleId)) {
                            observable.etRoleId = application.gameRoleId
                        }
                        if (!TextUtils.isEmpty(application.gameServiceName)) {
                            observable.etServiceName = application.gameServiceName
                        }

                        // 优先使用本地住的联系方式
                        if (!TextUtils.isEmpty(SystemUserCache.getSystemUserCache()?.contactInformation)) {
                            observable.etContact = SystemUserCache.getSystemUserCache()?.contactInformation
                        } else if (!TextUtils.isEmpty(application.contact)) {
                            observable.etContact = application.contact
                        }

                        if (!TextUtils.isEmpty(application.propReward)) {
                            observable.etRoleReward = application.propReward
                        }
                    }
                }
            }
        }
    }

    /**
     * 根据返利申请游戏id，获取对应子账号信息，
     * 日期列表（可申请，不可申请，已申请，根据该列表获取列表项 时间 可返利金额，角色信息）
     */
    fun requestRebateApplyGameInfo(id: Int) {
        // All selection state is reset before the request, so a failed or empty response cannot
        // leave the previous game's account or date to be submitted.
        loadingLiveData.value = true
        mCurrentAccount = null
        mInfoLists = null
        mSelectedDay = null
        mEarliestDayRange = 0
        mNeedRoleId = 1//默认需要填写角色id
        observable.roleIdContainerVisible = View.VISIBLE
        observable.roleIdDividerLineVisible = View.VISIBLE
        mAvailableDays = null
        observable.tvSubAccountName = "请选择账号"
        observable.tvTime = "请选择日期"
        observable.tvAmount = "0"

        // The contact is prefilled from the user cache and may be null when nothing is cached.
        observable.etContact = SystemUserCache.getSystemUserCache()?.contactInformation

        val params = PublicParamsUtils.getPublicParams(context)
        params["appId"] = id
        viewModelScope.launch {
            repo.getRebateApplyGameInfo(params).catch {
                // On error the form keeps the placeholders set above and mCurrentAccount stays
                // null, so submit stops at its account check.
                loadingLiveData.value = false
            }.collect {
                loadingLiveData.value = false
                it?.let { data ->
                    mInfoLists = data.rebateInfos
                    mEarliestDayRange = data.rebateDays
                    // As in the record path, a missing needRoleId means no role id is required.
                    mNeedRoleId = data.appDetail?.needRoleId ?: 0
                    if (mNeedRoleId == 0) {
                        observable.roleIdContainerVisible = View.GONE
                        observable.roleIdDividerLineVisible = View.GONE
                    } else {
                        observable.roleIdContainerVisible = View.VISIBLE
                        observable.roleIdDividerLineVisible = View.VISIBLE
                    }
                    contactRequired = data.isContactRequired
                    //默认选择第一项（子账号和日期）
                    selectAccount(mInfoLists, 0)
                }
            }
        }
    }

    fun showGuide() {
        // Fills the form with fixed sample text only; the selection fields that submit checks are
        // left as they are.
        observable.tvGameName = "天刀GM版"
        observable.tvSubAccountName = "小号1"
        observable.tvTime = "2019-10-28"
        observable.tvAmount = "1800"
        observable.etRoleName = "起舞001"
        observable.etRoleId = "2412"
        observable.etServiceName = "116区"

        observable.etContact = SystemUserCache.getSystemUserCache()?.contactInformation
    }

    /**
     * Selects the sub-account at position (kept in mAccountPosition) with its first day: its name,
     * role, days to apply for and date.
     */
    fun selectAccount(infoLists: List<RebateApplyGameInfosBean.RebateInfosBean?>?, position: Int) {
        // Each setter below ignores a null list or a position past its end, and both the role
        // setter and the date setter read application index 0.
        mAccountPosition = position
        setSubAccountDatas(infoLists, position)
        setRoleInfoDatas(infoLists, position, 0)
        setAvailableDaysDatas(infoLists, position)
        setDateTimeDatas(infoLists, position, 0)
    }

    /**
     * 设置子账号信息(position 位置)
     * @param infoLists
     * @param position
     */
    fun setSubAccountDatas(infoLists: List<RebateApplyGameInfosBean.RebateInfosBean?>?, position: Int) {
        BmLog.e("ljx", "size:" + infoLists?.size + ",position:" + position)
        // An out-of-range position keeps the previous account and its shown name.
        if (infoLists != null && position < infoLists.size) {
            val data = infoLists[position]
            // A null entry in the list clears the account and shows an empty name.
            mCurrentAccount = data?.childUserInfo
            val nickname = mCurrentAccount?.nickname ?: ""
            observable.tvSubAccountName = nickname
        }
    }

    //设置可用日期
    fun setAvailableDaysDatas(infoLists: List<RebateApplyGameInfosBean.RebateInfosBean?>?, position: Int) {
        if (infoLists != null && position < infoLists.size) {
            // The existing list is cleared and refilled rather than replaced, so anyone holding
            // this reference sees the new days.
            if (mAvailableDays == null) {
                mAvailableDays = ArrayList()
            } else {
                mAvailableDays!!.clear()
            }
            val rebateInfosBean = infoLists[position]
            val rebateApplicationsBeans = rebateInfosBean?.rebateApplications
            rebateApplicationsBeans?.let { list ->
                list.forEach {
                    // Applications with an empty rebateDate are skipped, so the list can be
                    // shorter than the account's applications.
                    if (!TextUtils.isEmpty(it.rebateDate)) {
                        mAvailableDays?.add(calendarDayOf(it.rebateDate!!))
                    }
                }
            }
        }
    }

    /**
     * 设置时间
     * @param infoLists
     * @param position
     * @param index
     */
    fun setDateTimeDatas(infoLists: List<RebateApplyGameInfosBean.RebateInfosBean?>?, position: Int, index: Int) {
        if (infoLists != null && position < infoLists.size) {
            val size = infoLists[position]?.rebateApplications?.size ?: 0
            // An index past the end of this account's applications (one with none) clears the
            // date, so another account's day is not submitted with this one.
            if (index < size) {
                val rebateApplications = infoLists[position]?.rebateApplications
                val data = rebateApplications?.get(index)
                val rebateDate = data?.rebateDate ?: ""
                // An empty date at a valid index leaves mSelectedDay and tvTime as they were.
                if (!TextUtils.isEmpty(rebateDate)) {
                    mSelectedDay = calendarDayOf(rebateDate)
                    // The shown text is not zero-padded: a day of 2019-09-08 reads "2019-9-8",
                    // while the record path shows rebateDate unchanged.
                    observable.tvTime = mSelectedDay?.year.toString() + "-" + ((mSelectedDay?.month ?: 0) + 1) + "-" + mSelectedDay?.day
                }
            } else {
                mSelectedDay = null
                observable.tvTime = "请选择日期"
            }
        }
    }

    /**
     * 设置角色信息
     * @param infoLists
     * @param position
     * @param index
     */
    fun setRoleInfoDatas(infoLists: List<RebateApplyGameInfosBean.RebateInfosBean?>?, position: Int, index: Int) {
        if (infoLists != null && position < infoLists.size) {
            val size = infoLists.get(position)?.rebateApplications?.size ?: 0
            // An index past the end changes nothing here, unlike setDateTimeDatas, which clears
            // the date in that case.
            if (index < size) {
                val data = infoLists[position]?.rebateApplications?.get(index)
                if (data != null) {
                    // Same conversion as the record path: 1800 becomes "18.00".
                    val decimal = BigDecimal.valueOf(data.rebateAmount)
                        .divide(BigDecimal(100), 2, RoundingMode.HALF_UP)
                    observable.tvAmount = decimal.toPlainString()
                    //设置手动输入的角色信息
                    val gameRoleName = data.gameRoleName ?: ""
                    if (!TextUtils.isEmpty(gameRoleName)) {
                        observable.etRoleName = gameRoleName
                    }
                    val gameServiceName = data.gameServiceName ?: ""
                    if (!TextUtils.isEmpty(gameServiceName)) {
                        observable.etServiceName = gameServiceName
                    }
                }
            }
        }
    }

    /**
     * 提交审核
     */
    fun submit() {
        //如果不是从往期记录进行返利申请，在进行以下判断
        if ((mCurrentGame == null || mCurrentGame?.app == null) && mRebateAppId == -1) {
            BMToast.showSingleToast(context, "请选择游戏")
            return
        }
        if (mCurrentAccount == null && mRebateAppId == -1) {
            BMToast.showSingleToast(context, "请选择账号")
            return
        }
        if (mSelectedDay == null && mRebateAppId == -1) {
            BMToast.showSingleToast(context, "请选择日期")
            return
        }
        // trim { it <= ' ' } drops leading and trailing spaces and control characters, so a name
        // made only of blanks counts as empty.
        if (TextUtils.isEmpty(observable.etRoleName?.trim { it <= ' ' })) {
            BMToast.showSingleToast(context, "请填写角色名")
            return
        }
        //需要填写角色id
        if (mNeedRoleId == 1) {
            if (TextUtils.isEmpty(observable.etRoleId?.trim { it <= ' ' })) {
                BMToast.showSingleToast(context, "请填写角色ID")
                return
            }
        }
        if (TextUtils.isEmpty(observable.etServiceName?.trim { it <= ' ' })) {
            BMToast.showSingleToast(context, "请填写区服")
            return
        }
        // The contact is required only when the last load reported isContactRequired.
        if (contactRequired) {
            if (TextUtils.isEmpty(observable.etContact?.trim { it <= ' ' })) {
                BMToast.showSingleToast(context, "请填写QQ号码")
                return
            }
        }

        loadingLiveData.value = true
        val params = PublicParamsUtils.getPublicParams(context)
        if (mRebateAppId == -1) {
            params["appId"] = (mCurrentGame?.app?.id ?: 0)
            params["childUserId"] = (mCurrentAccount?.childUserId ?: 0)
            // mSelectedDay is non-null here because of the date check above. E.g.
            // CalendarDay(2019, 9, 28) becomes LocalDate 2019-10-28 and is sent as "2019-10-28".
            params["rebateDate"] = FORMATTER.format(
                mSelectedDay?.let { LocalDate.of(it.year, it.month + 1, it.day) }
            )
        } else {
            // A re-application sends only the record id in place of app, sub-account and date; the
            // role, server and contact fields below are sent on both paths.
            params["rebateApplicationId"] = mRebateAppId
        }
        params["gameRoleName"] = (observable.etRoleName?.trim { it <= ' ' } ?: "")
        params["gameRoleId"] = (observable.etRoleId?.trim { it <= ' ' } ?: "")
        params["gameServiceName"] = (observable.etServiceName?.trim { it <= ' ' } ?: "")
        params["contact"] = (observable.etContact?.trim { it <= ' ' } ?: "")
        val propReward = observable.etRoleReward?.trim { it <= ' ' }
        // propReward is sent only when it is non-blank after trimming.
        if (!TextUtils.isEmpty(propReward)) {
            params["propReward"] = (propReward ?: "")
        }

        viewModelScope.launch {
            // The request is picked by mRebateAppId, matching the parameters set above.
            if (mRebateAppId != -1) {
                repo.requestReApplySubmit(params)
            } else {
                repo.requestApplySubmit(params)
            }
                .catch {
                    // A failure is passed to handlerError and reported as false, so observers of
                    // submitLiveData can tell the two outcomes apart.
                    handlerError(it)
                    loadingLiveData.postValue(false)
                    submitLiveData.postValue(false)
                }
                .collect {
                    loadingLiveData.postValue(false)
                    submitLiveData.postValue(true)
                }
        }

        // Runs as its own coroutine, in parallel with the submission and whatever its outcome, on
        // both paths. It sends the trimmed contact even when that is empty.
        viewModelScope.launch {
            val param = PublicParamsUtils.getPublicParams(context)
            param["token"] = SPUtils.get("token", "") as String
            param["contact"] = (observable.etContact?.trim { it <= ' ' } ?: "")
            // Failures are only printed, so the local cache keeps its old value.
            repo.modifyContact(param)
                .catch {
                    it.printStackTrace()
                }
                .collect {
                    // The cache is updated only after the server accepts the contact. Later forms
                    // then prefill this value in requestRebateApplyGameInfo and prefer it in
                    // requestRebateRecordGameInfo.
                    SystemUserCache.putContactInformation(observable.etContact?.trim { it <= ' ' })
                    BmLog.i("用户联系方式已更新~")
                }
        }
    }
}
