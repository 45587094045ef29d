/*
 * Keeps the user's account profile, device identifiers and several UI flags as separate key-value
 * entries through DataPreferencesUtils, and exposes them as a mutable SystemUserCache object.
 * Reads go through the companion's systemUserCache getter, which refills one shared instance from
 * storage on every call. Writes go either field by field through the put methods, or in bulk
 * through putSystemUserCache, which copies a filled instance back to storage. Some values have no
 * field and live only in storage behind their own getter and setter pairs: sign points, adult
 * status, the buy-card and cloud flags, the app-list flag and the new-function list.
 * clearSystemUserCache removes the account entries on logout, and tokenIsFail reads a separate
 * token-failure flag to send the user to the login screen.
 */
package com.drasalia.basecommonlib.download.utils

import android.text.TextUtils
import com.example.arouter.ArouterApplcation
import com.drasalia.basecommonlib.tools.GsonUtils
import com.drasalia.basecommonlib.utils.ARouterUtils
import com.drasalia.basecommonlib.utils.BMToast
import com.drasalia.basecommonlib.utils.DataPreferencesUtils
import com.drasalia.basecommonlib.utils.SPUtils
import java.util.ArrayList

/**
 * 保存用户信息
 */
class SystemUserCache {

    /**
     * Every field that the systemUserCache getter reads is overwritten from storage on the next
     * getter call. A change made here lasts only once it has been written back, either with the
     * matching put method or with putSystemUserCache.
     */
    var loginStatus = false//登录状态  true有效  false无效
    @JvmField
    var token: String? = null
    @JvmField
    var auth: String? = null
    @JvmField
    var id: Long = 0
    @JvmField
    var userName: String? = null// 用户名(登录用)
    /**
     * Loaded from KEY_PASSWORD, which putPassword fills only while SPUtils.isSavePassword() is
     * true. So this holds a value only if it was saved while that option was on.
     */
    var password: String? = null// 密码
    @JvmField
    var tel: String? = null// 手机
    var email: String? = null// 邮箱


    var platformid = 0// 平台id
    var boxchannel: String? = null// 渠道：游戏盒子slider或网站slider
    var updUsername = 0// 是否由系统自动创建的用户名， 1是，0不是
    var nikeName: String? = null// 昵称
    var sex: String? = null// 性别
    /**
     * The getter loads this field and clearSystemUserCache removes it, but putSystemUserCache does
     * not write it. Only putSexName stores it.
     */
    var sexName: String? = null// 性名(用于界面更新)
    var birthday: String? = null// 出生日期
    var headPortrait: String? = null// 头像
    var money = 0// 钱币
    var points = 0// 积分
    var headUrl: String? = null// 我的头像
    /**
     * Stored under a key without the prefix the other keys share, and not removed by
     * clearSystemUserCache, so it outlives a logout.
     */
    var imei: String? = null //用户唯一标示
    /**
     * vaid, aaid, oaid and userAgent are saved as "" when null or empty, and they survive
     * clearSystemUserCache.
     */
    var vaid: String? = null
    var aaid: String? = null
    var userAgent: String? = null
    var experienceTime = 0//我的可用试玩时间
    var notReceivedRecordNum = 0//我可领取试玩的游戏数量
    var sign = false//签到
    var unReadReply = false//消息未读回复状态，true表示有未读回复，false没有未读回复
    var unReadReplyCount = false   //消息未读数量，true表示有未读消息，false没有未读消息
    /**
     * Not written by putSystemUserCache and not removed by clearSystemUserCache. It is set only
     * through putManageSattus and dropped only by clearManagestatus, so it survives a logout.
     */
    var managestatus = false  //输入法会用到（声音，震动，弹框所有开关）
    /**
     * Written only through putSlidingSattus; putSystemUserCache skips it, while
     * clearSystemUserCache removes it.
     */
    var slidingstatus = false //左右滑动开关
    var chargeProportion: String? = null//元宝和人民币的兑换比例
    /**
     * The comment compares this value with the companion's UPDATED constant (2).
     * clearSystemUserCache leaves this entry, insteadOfUpload, minimum_sum and chargeProportion in
     * place.
     */
    var accountRecycle = 0//是否提交店铺权限，UPDATED 表示已经提交
    var insteadOfUpload = 0//是否代传申请权限，UPDATED 表示已经提交
    var minimum_sum = 0//元宝最小充值金额
    /**
     * Kept under a different key from commonModuleRealNameStatus, so the two can differ. Both are
     * removed by clearSystemUserCache.
     */
    var realNameAuthentication =
        0 //实名认证 0表示 没有认证，1表示认证但是未完善信息，2表示已认证（相关信息已填完整）
    var wechatStatus = 0//微信绑定状态，0表示未绑定，1表示已绑定
    var qqStatus = 0//qq绑定状态，0表示 未绑定，1表示已绑定
    var sinaStatus = 0//新浪绑定状态，0表示 未绑定，1表示已绑定
    var commonModuleRealNameStatus = 0 //所有模块通用的实名认证状态
    var commonModuleRealNameType = 0 //所有模块的用户类型
    /**
     * Both dialog flags are written by putSystemUserCache but not removed by clearSystemUserCache,
     * so their values carry over to the next login.
     */
    var isShowDialog = false //是否只显示一次手机绑定弹窗

    var isShowRecurringDialog = false //是否常驻显示手机绑定弹窗

    @JvmField
    var contactInformation: String? = null //是否有填写了常用联系人信息


    /**
     * Loaded by the getter and removed on clear, but putSystemUserCache never writes it. Only
     * putDiscountPlan stores a new value.
     */
    @JvmField
    var discountPlan = 0 // 用户使用何种优惠方案0表示 钥匙12折，1表示金额抵扣

    @JvmField
    var oaid: String? = null
    @JvmField
    var upLimit = 0
    @JvmField
    var userTaskTimes = 0
    /**
     * Private, yet still loaded and saved by the companion, because a companion object can access
     * the private members of its class.
     */
    private var userShareTimes = 0
    private var ucUrl: String? = null


    /**
     * The password is printed as is only when it is null or empty, otherwise as ****. For example,
     * "abc" prints '****' and null prints 'null'. Only a subset of fields appears, so device
     * identifiers and binding statuses are not shown.
     */
    override fun toString(): String {
        return "SystemUserCache{" +
                "loginStatus=" + loginStatus +
                ", token='" + token + '\''.toString() +
                ", auth='" + auth + '\''.toString() +
                ", id=" + id +
                ", userName='" + userName + '\''.toString() +
                ", password='" + (if (password.isNullOrEmpty()) password else "****") + '\''.toString() +
                ", tel='" + tel + '\''.toString() +
                ", email='" + email + '\''.toString() +
                ", platformid=" + platformid +
                ", boxchannel='" + boxchannel + '\''.toString() +
                ", updUsername=" + updUsername +
                ", nikeName='" + nikeName + '\''.toString() +
                ", sex=" + sex +
                ", sexName='" + sexName + '\''.toString() +
                ", birthday='" + birthday + '\''.toString() +
                ", headPortrait='" + headPortrait + '\''.toString() +
                ", money=" + money +
                ", points=" + points +
                ", experienceTime=" + experienceTime +
                ", userTaskTimes=" + userTaskTimes +
                ", upLimit=" + upLimit +
                ", notReceivedRecordNum=" + notReceivedRecordNum +
                ", sign=" + sign +
                '}'.toString()
    }

    /**
     * All state lives in DataPreferencesUtils under these keys. Renaming a key leaves values saved
     * under the old name unreadable on existing installs.
     */
    companion object {
        /** 登录状态  */
        private const val KEY_LOGIN_STATUS = "com.drasalia.joke.bamenshenqi.loginStatus"

        /** 登录信息  */
        private const val KEY_TOKEN_IS_FAIL = "com.drasalia.joke.bamenshenqi.tokenisfail"
        /**
         * Stored apart from KEY_TOKEN_IS_FAIL above. putToken writes both, while putTokenStatus
         * can change the flag without touching the token.
         */
        private const val KEY_TOKEN = "com.drasalia.joke.bamenshenqi.token"
        private const val KEY_AUTH = "com.drasalia.joke.bamenshenqi.auth"
        private const val KEY_ID = "com.drasalia.joke.bamenshenqi.id"
        private const val KEY_USERNAME = "com.drasalia.joke.bamenshenqi.username"
        private const val KEY_PASSWORD = "com.drasalia.joke.bamenshenqi.password"
        private const val KEY_TEL = "com.drasalia.joke.bamenshenqi.tel"
        private const val KEY_EMAIL = "com.drasalia.joke.bamenshenqi.email"
        private const val KEY_BOXCHANNEL = "com.drasalia.joke.bamenshenqi.boxchannel"
        /**
         * Backs no field. It is read and written only by isNotFirstOpenCloud and
         * setNotFirstOpenCloud, and clearSystemUserCache does not remove it.
         */
        private const val KEY_CLOUD_COMPUTER = "com.drasalia.joke.bamenshenqi.cloudComputer"
        private const val KEY_UPDUSERNAME = "com.drasalia.joke.bamenshenqi.updUsername"
        private const val KEY_PLATFORMID = "com.drasalia.joke.bamenshenqi.platformid"
        private const val KEY_NICKNAME = "com.drasalia.joke.bamenshenqi.nickname"
        private const val KEY_SEX = "com.drasalia.joke.bamenshenqi.sex"
        private const val KEY_SEX_NAME = "com.drasalia.joke.bamenshenqi.sexName"
        private const val KEY_BIRTHDAY = "com.drasalia.joke.bamenshenqi.birthday"
        private const val KEY_HEADPORTRAIT = "com.drasalia.joke.bamenshenqi.headPortrait"
        private const val KEY_MONEY = "com.drasalia.joke.bamenshenqi.money"
        private const val KEY_POINTS = "com.drasalia.joke.bamenshenqi.points"
        private const val KEY_USERTASKTIMES = "com.drasalia.joke.bamenshenqi.usertasktimes"
        private const val KEY_EXPERIENCETIME = "com.drasalia.joke.bamenshenqi.experiencetime"
        private const val KEY_NOTRECEIVEDRECORDNUM =
            "com.drasalia.joke.bamenshenqi.notReceivedRecordNum"
        private const val KEY_SIGN_STATUS = "com.drasalia.joke.bamenshenqi.singStatus"
        private const val KEY_MANAGE_STATUS = "com.drasalia.joke.bamenshenqi.manageStatus"
        private const val KEY_SLIDING_STATUS = "com.drasalia.joke.bamenshenqi.slidingStatus"
        private const val KEY_UNREADREPLY_STATUS =
            "com.drasalia.joke.bamenshenqi.unReadReplyStatus"
        private const val KEY_UNREADREPLY_COUNT =
            "com.drasalia.joke.bamenshenqi.unReadReplyCount"
        private const val KEY_UPLIMIT = "com.drasalia.joke.bamenshenqi.uplimit"
        private const val KEY_HEADURL = "com.drasalia.joke.bamenshenqi.headUrl"
        private const val KEY_USERSHARETIMES = "com.drasalia.joke.bamenshenqi.userShareTimes"
        private const val KEY_DISCOUNTPLAN = "com.drasalia.joke.bamenshenqi.discountPlan"

        /**
         * Must stay character-for-character the same for the stored identifier to be found again.
         * Unlike its neighbours it does not use the shared prefix.
         */
        private const val KEY_IMEI = "com.huanxing.sbtools.Imei"

        private const val KEY_OAID = "com.drasalia.joke.bamenshenqi.bamenOaid"
        private const val KEY_VAID =
            "com.drasalia.joke.bamenshenqi.bamenVaid"
        private const val KEY_AAID =
            "com.drasalia.joke.bamenshenqi.bamenAaid"
        private const val KEY_USER_AGENT = "com.drasalia.joke.bamenshenqi.userAgent"
        private const val KEY_CHARGEPROPORTION =
            "com.drasalia.joke.bamenshenqi.chargeProportion"
        private const val KEY_ACCOUNTRECYCLE = "com.drasalia.joke.bamenshenqi.accountRecycle"
        private const val KEY_INSTEADOFUPLOAD = "com.drasalia.joke.bamenshenqi.insteadOfUpload"
        private const val KEY_MINIMUM_SUM = "com.drasalia.joke.bamenshenqi.minimum_sum"
        private const val KEY_REALNAME_AUTHENTICATION =
            "com.drasalia.joke.bamenshenqi.realNameAuthentication"
        private const val KEY_WECHATSTATUS =
            "com.drasalia.joke.bamenshenqi.wechatStatus"
        private const val KEY_QQSTATUS =
            "com.drasalia.joke.bamenshenqi.qqStatus"
        private const val KEY_SINASTATUS =
            "com.drasalia.joke.bamenshenqi.sinaStatus"


        /**
         * Backs no field; getSignPoints and putSignPoints are its only access, and logout keeps
         * it.
         */
        private const val KEY_SIGNPOINTS = "com.drasalia.joke.bamenshenqi.signpoints"
        private const val KEY_COMMON_REAL_NAME_STATUS = "com.drasalia.joke.bamenshenqi.commonRealNameStatus" //模块通用的实名认证状态
        /**
         * Backs no field and is read only through commonAdultStatus. clearSystemUserCache does not
         * remove it, unlike the real-name status key above it.
         */
        private const val KEY_COMMON_ADULT_STATUS = "com.drasalia.joke.bamenshenqi.commonAdultStatus" //模块通用的成人认证状态

        private const val KEY_COMMON_REAL_NAME_TYPE = "com.drasalia.joke.bamenshenqi.commonRealNameType" //模块通用的用户类型

        private const val KEY_ISSHOWDIALOG = "com.drasalia.joke.bamenshenqi.isShowDialog" //是否只显示一次手机绑定弹窗



        private const val KEY_ISSHOWRECURRINGDIALOG = "com.drasalia.joke.bamenshenqi.isShowRecurringDialog" //是否常驻显示手机绑定弹窗

        private const val KEY_CONTACT_INFORMATION = "com.drasalia.joke.bamenshenqi.contactInformation" //用户是否有填写了常用联系人信息

        //记录查看平台是否有新功能红点
        private const val KEY_NEW_FUNCTION_RED_POINT =
            "com.drasalia.joke.bamenshenqi.new_function_read_point"

        /**
         * Read and written only by getAppListPermission and putAppListPermission; it is not part
         * of the logout clear.
         */
        private const val KEY_INSATLLAPPLIST =
            "com.drasalia.joke.bamenshenqi.installapplist"

        /** The same cache, for Kotlin callers that ask for it as in Java. */
        @JvmName("systemUserCacheOf")
        fun getSystemUserCache() = systemUserCache

        val systemUserCache: SystemUserCache?
            @JvmStatic
            get() {
                // The instance is created once and reused. Every later call mutates that same
                // object, so any reference a caller still holds has its fields replaced.
                if (cache == null) {
                    cache = SystemUserCache()
                }
                // Every call repeats all forty-eight reads below, one preference lookup per field.
                // Fetch the cache once and keep the reference for the duration of a task instead
                // of calling the getter repeatedly.
                cache!!.imei = DataPreferencesUtils.getString(KEY_IMEI)
                cache!!.oaid = DataPreferencesUtils.getString(KEY_OAID)
                cache!!.vaid = DataPreferencesUtils.getString(KEY_VAID)
                cache!!.aaid = DataPreferencesUtils.getString(KEY_AAID)
                cache!!.userAgent = DataPreferencesUtils.getString(KEY_USER_AGENT)
                cache!!.token = DataPreferencesUtils.getString(KEY_TOKEN)
                cache!!.auth = DataPreferencesUtils.getString(KEY_AUTH)
                cache!!.id = DataPreferencesUtils.getLong(KEY_ID)
                cache!!.userName = DataPreferencesUtils.getString(KEY_USERNAME)
                cache!!.password = DataPreferencesUtils.getString(KEY_PASSWORD)
                cache!!.tel = DataPreferencesUtils.getString(KEY_TEL)
                cache!!.email = DataPreferencesUtils.getString(KEY_EMAIL)
                cache!!.platformid = DataPreferencesUtils.getInt(KEY_PLATFORMID)
                cache!!.boxchannel = DataPreferencesUtils.getString(KEY_BOXCHANNEL)
                cache!!.updUsername = DataPreferencesUtils.getInt(KEY_UPDUSERNAME)
                cache!!.nikeName = DataPreferencesUtils.getString(KEY_NICKNAME)
                cache!!.sex = DataPreferencesUtils.getString(KEY_SEX)
                cache!!.sexName = DataPreferencesUtils.getString(KEY_SEX_NAME)
                cache!!.birthday = DataPreferencesUtils.getString(KEY_BIRTHDAY)
                cache!!.headPortrait = DataPreferencesUtils.getString(KEY_HEADPORTRAIT)
                cache!!.money = DataPreferencesUtils.getInt(KEY_MONEY)
                cache!!.points = DataPreferencesUtils.getInt(KEY_POINTS)
                cache!!.loginStatus = DataPreferencesUtils.getBoolean(KEY_LOGIN_STATUS)
                cache!!.upLimit = DataPreferencesUtils.getInt(KEY_UPLIMIT)
                cache!!.userTaskTimes = DataPreferencesUtils.getInt(KEY_USERTASKTIMES)
                cache!!.experienceTime = DataPreferencesUtils.getInt(KEY_EXPERIENCETIME)
                cache!!.notReceivedRecordNum =
                    DataPreferencesUtils.getInt(KEY_NOTRECEIVEDRECORDNUM)
                cache!!.sign = DataPreferencesUtils.getBoolean(KEY_SIGN_STATUS)
                cache!!.unReadReply = DataPreferencesUtils.getBoolean(KEY_UNREADREPLY_STATUS)
                cache!!.unReadReplyCount = DataPreferencesUtils.getBoolean(KEY_UNREADREPLY_COUNT)
                cache!!.managestatus = DataPreferencesUtils.getBoolean(KEY_MANAGE_STATUS)
                cache!!.slidingstatus = DataPreferencesUtils.getBoolean(KEY_SLIDING_STATUS)
                cache!!.headUrl = DataPreferencesUtils.getString(KEY_HEADURL)
                cache!!.userShareTimes = DataPreferencesUtils.getInt(KEY_USERSHARETIMES)
                cache!!.chargeProportion = DataPreferencesUtils.getString(KEY_CHARGEPROPORTION)
                cache!!.insteadOfUpload = DataPreferencesUtils.getInt(KEY_INSTEADOFUPLOAD)
                cache!!.accountRecycle = DataPreferencesUtils.getInt(KEY_ACCOUNTRECYCLE)
                cache!!.minimum_sum = DataPreferencesUtils.getInt(KEY_MINIMUM_SUM)
                cache!!.realNameAuthentication =
                    DataPreferencesUtils.getInt(KEY_REALNAME_AUTHENTICATION)
                cache!!.wechatStatus = DataPreferencesUtils.getInt(KEY_WECHATSTATUS)
                cache!!.qqStatus = DataPreferencesUtils.getInt(KEY_QQSTATUS)
                cache!!.sinaStatus = DataPreferencesUtils.getInt(KEY_SINASTATUS)
                cache!!.isShowDialog = DataPreferencesUtils.getBoolean(KEY_ISSHOWDIALOG)
                cache!!.isShowRecurringDialog = DataPreferencesUtils.getBoolean(KEY_ISSHOWRECURRINGDIALOG)
                cache!!.commonModuleRealNameStatus =
                    DataPreferencesUtils.getInt(KEY_COMMON_REAL_NAME_STATUS)
                cache!!.commonModuleRealNameType =
                    DataPreferencesUtils.getInt(KEY_COMMON_REAL_NAME_TYPE)
                cache!!.discountPlan = DataPreferencesUtils.getInt(KEY_DISCOUNTPLAN)
                cache!!.contactInformation = DataPreferencesUtils.getString(KEY_CONTACT_INFORMATION)
                // Returns the shared instance, which is non-null here because of the check at the
                // top.
                return cache
            }
        fun getImei() = DataPreferencesUtils.getString(KEY_IMEI)

        @JvmStatic
        fun putImei(imei: String?) = DataPreferencesUtils.putString(KEY_IMEI, imei)

        @JvmStatic
        fun getOaid(): String = DataPreferencesUtils.getString(KEY_OAID)

        /**
         * A null or empty id is normalised to "", so the key always holds a string. For example,
         * putOaid(null) writes "", and the next systemUserCache read gives oaid == "".
         */
        fun putOaid(oaid: String?) {
            DataPreferencesUtils.putString(
                KEY_OAID,
                if (TextUtils.isEmpty(oaid)) "" else oaid
            )
        }

        fun getVaid() = DataPreferencesUtils.getString(KEY_VAID)


        /**
         * The whole list is saved as one JSON string produced by GsonUtils, replacing any earlier
         * list.
         */
        fun putNewFunctionReadPoint(content: List<String>?) {
            DataPreferencesUtils.putString(KEY_NEW_FUNCTION_RED_POINT, GsonUtils.toJson(content))
        }

        /**
         * Passes "" as the explicit fallback. If GsonUtils.toBeanList yields null, a new empty
         * ArrayList is returned, so callers always receive a non-null list.
         */
        fun getNewFunctionReadPoint() : List<String> {
            val permissionStr=DataPreferencesUtils.getString(KEY_NEW_FUNCTION_RED_POINT,"")
            return GsonUtils.toBeanList<String>(permissionStr) ?: ArrayList<String>()
        }

        fun putVaid(vaid: String?) {
            DataPreferencesUtils.putString(
                KEY_VAID,
                if (TextUtils.isEmpty(vaid)) "" else vaid
            )
        }

        fun getAaid() = DataPreferencesUtils.getString(KEY_AAID)

        fun putAaid(aaid: String?) {
            DataPreferencesUtils.putString(
                KEY_AAID,
                if (TextUtils.isEmpty(aaid)) "" else aaid
            )
        }

        fun getUserAgent() = DataPreferencesUtils.getString(KEY_USER_AGENT)

        fun putUserAgent(userAgent: String?) {
            DataPreferencesUtils.putString(
                KEY_USER_AGENT,
                if (TextUtils.isEmpty(userAgent)) "" else userAgent
            )
        }

        /**
         * Each field goes through its own put method, so those rules apply: the token also sets
         * the failure flag, the password is kept only when remembering is on, and empty device ids
         * become "". sexName, managestatus, slidingstatus and discountPlan are not written here.
         * Call this before the next systemUserCache read, because that read overwrites the shared
         * instance with what is stored.
         */
        fun putSystemUserCache(cache: SystemUserCache) {
            putImei(cache.imei)
            putOaid(cache.oaid)
            putVaid(cache.vaid)
            putAaid(cache.aaid)
            putUserAgent(cache.userAgent)
            putLoginStatus(cache.loginStatus)
            putToken(cache.token)
            putAuth(cache.auth)
            putUsername(cache.userName)
            putPassword(cache.password)
            putId(cache.id)
            putTel(cache.tel)
            putEmail(cache.email)
            putPlatfirmId(cache.platformid)
            putBirthday(cache.birthday)
            putMoney(cache.money)
            putPoints(cache.points)
            putHeadPortrait(cache.headPortrait)
            putSex(cache.sex)
            putNickname(cache.nikeName)
            putUpdUsername(cache.updUsername)
            putBoxChannel(cache.boxchannel)
            putExperienceTime(cache.experienceTime)
            putUserTaskTimes(cache.userTaskTimes)
            putUpLimit(cache.upLimit)
            putNotReceivedRecordNum(cache.notReceivedRecordNum)
            putSignStatus(cache.sign)
            putUnReadReply(cache.unReadReply)
            putUnReadReplyCount(cache.unReadReplyCount)
            putHeadUrl(cache.headUrl)
            putUserShareTimes(cache.userShareTimes)
            putChargeProportion(cache.chargeProportion)
            putAccountRecycle(cache.accountRecycle)
            putInsteadOfUpload(cache.insteadOfUpload)
            putMinimum_sum(cache.minimum_sum)
            putRealNameAuthentication(cache.realNameAuthentication)
            putWeChatStatus(cache.wechatStatus)
            putQQStatus(cache.qqStatus)
            putSINAStatus(cache.sinaStatus)
            putIsShowDialog(cache.isShowDialog)
            putIsShowRecurringDialog(cache.isShowRecurringDialog)
            putCommonRealNameStatus(cache.commonModuleRealNameStatus)
            putCommonRealNameType(cache.commonModuleRealNameType)
            putContactInformation(cache.contactInformation)
        }

        /**
         * 所有模块通用的实名认证状态
         */
        fun putCommonRealNameStatus(status: Int) {
            DataPreferencesUtils.putInt(KEY_COMMON_REAL_NAME_STATUS, status)
        }
        /**
         * Backs no field of the class; its value is read back through commonAdultStatus.
         */
        fun putCommonAdultStatus(status: Int) {
            DataPreferencesUtils.putInt(KEY_COMMON_ADULT_STATUS, status)
        }
        fun getCommonRealNameStatus() = DataPreferencesUtils.getInt(KEY_COMMON_REAL_NAME_STATUS)


        @JvmStatic
        val commonAdultStatus get() = DataPreferencesUtils.getInt(KEY_COMMON_ADULT_STATUS)
        /**
         * 所有模块通用的用户类型
         */
        fun putCommonRealNameType(i: Int) {
            DataPreferencesUtils.putInt(KEY_COMMON_REAL_NAME_TYPE, i)
        }

        /**
         * Returns the same entry that fills commonModuleRealNameType in the getter, but reads it
         * directly without reloading the whole cache.
         */
        @JvmStatic
        val commonRealNameType get() = DataPreferencesUtils.getInt(KEY_COMMON_REAL_NAME_TYPE)

        fun putRealNameAuthentication(realNameAuthentication: Int) {
            DataPreferencesUtils.putInt(KEY_REALNAME_AUTHENTICATION, realNameAuthentication)
        }

        fun putContactInformation(contactInformation: String?) {
            DataPreferencesUtils.putString(KEY_CONTACT_INFORMATION, contactInformation)
        }

        fun putWeChatStatus(weChatStatus: Int) {
            DataPreferencesUtils.putInt(KEY_WECHATSTATUS, weChatStatus)
        }

        fun putQQStatus(qqStatus: Int) {
            DataPreferencesUtils.putInt(KEY_QQSTATUS, qqStatus)
        }

        fun putSINAStatus(sinaStatus: Int) {
            DataPreferencesUtils.putInt(KEY_SINASTATUS, sinaStatus)
        }

        fun putInsteadOfUpload(insteadOfUpload: Int) {
            DataPreferencesUtils.putInt(KEY_INSTEADOFUPLOAD, insteadOfUpload)
        }

        fun putMinimum_sum(minimum_sum: Int) {
            DataPreferencesUtils.putInt(KEY_MINIMUM_SUM, minimum_sum)
        }

        fun putAccountRecycle(accountRecycle: Int) {
            DataPreferencesUtils.putInt(KEY_ACCOUNTRECYCLE, accountRecycle)
        }

        fun putChargeProportion(chargeProportion: String?) {
            DataPreferencesUtils.putString(KEY_CHARGEPROPORTION, chargeProportion)
        }

        fun putUnReadReply(unReadReply: Boolean) {
            DataPreferencesUtils.putBoolean(KEY_UNREADREPLY_STATUS, unReadReply)
        }

        fun putUnReadReplyCount(unReadReplyCount: Boolean) {
            DataPreferencesUtils.putBoolean(KEY_UNREADREPLY_COUNT, unReadReplyCount)
        }

        /**
         * Sign points are stored only as a string under their own key, with no matching field.
         */
        fun getSignPoints() = DataPreferencesUtils.getString(KEY_SIGNPOINTS)

        fun putSignPoints(signPoints: String?) {
            DataPreferencesUtils.putString(KEY_SIGNPOINTS, signPoints)
        }

        fun putExperienceTime(experienceTime: Int) {
            DataPreferencesUtils.putInt(KEY_EXPERIENCETIME, experienceTime)
        }

        fun putUserTaskTimes(userTaskTimes: Int) {
            DataPreferencesUtils.putInt(KEY_USERTASKTIMES, userTaskTimes)
        }

        fun putUpLimit(upLimit: Int) {
            DataPreferencesUtils.putInt(KEY_UPLIMIT, upLimit)
        }

        fun putPoints(points: Int) {
            DataPreferencesUtils.putInt(KEY_POINTS, points)
        }

        fun putLoginStatus(loginStatus: Boolean) {
            DataPreferencesUtils.putBoolean(KEY_LOGIN_STATUS, loginStatus)
        }

        fun putIsShowDialog(isShowDialog: Boolean) {
            DataPreferencesUtils.putBoolean(KEY_ISSHOWDIALOG, isShowDialog)
        }

        fun putIsShowRecurringDialog(isShowRecurringDialog: Boolean) {
            DataPreferencesUtils.putBoolean(KEY_ISSHOWRECURRINGDIALOG, isShowRecurringDialog)
        }

        /**
         * The failure flag is written first, from TextUtils.isEmpty. Saving null or "" marks the
         * token as failed, and a non-empty token clears the flag. For example, after putToken(""),
         * tokenIsFail() returns true and opens the login page.
         */
        fun putToken(token: String?) {
            DataPreferencesUtils.putBoolean(KEY_TOKEN_IS_FAIL, TextUtils.isEmpty(token))
            DataPreferencesUtils.putString(KEY_TOKEN, token)
        }

        /**
         * Changes only the failure flag; the stored token, auth and login status remain as they
         * were.
         */
        @JvmStatic
        fun putTokenStatus(isFail: Boolean) {
            DataPreferencesUtils.putBoolean(KEY_TOKEN_IS_FAIL, isFail)
        }

        fun putAuth(auth: String?) {
            DataPreferencesUtils.putString(KEY_AUTH, auth)
        }

        fun putUsername(userName: String?) {
            DataPreferencesUtils.putString(KEY_USERNAME, userName)
        }

        /** Keeps the password only while the user has chosen to remember it (SPUtils.isSavePassword). */
        fun putPassword(password: String?) {
            // When remembering is off, any password saved earlier is removed instead of being left
            // in storage.
            if (SPUtils.isSavePassword()) DataPreferencesUtils.putString(KEY_PASSWORD, password)
            else DataPreferencesUtils.removeKey(KEY_PASSWORD)
        }

        fun putId(id: Long) {
            DataPreferencesUtils.putLong(KEY_ID, id)
        }

        fun putTel(tel: String?) {
            DataPreferencesUtils.putString(KEY_TEL, tel)
        }

        fun putEmail(email: String?) {
            DataPreferencesUtils.putString(KEY_EMAIL, email)
        }

        fun putPlatfirmId(platformid: Int) {
            DataPreferencesUtils.putInt(KEY_PLATFORMID, platformid)
        }

        fun putBoxChannel(boxchannel: String?) {
            DataPreferencesUtils.putString(KEY_BOXCHANNEL, boxchannel)
        }

        fun putUpdUsername(updUsername: Int) {
            DataPreferencesUtils.putInt(KEY_UPDUSERNAME, updUsername)
        }

        fun putNickname(nickname: String?) {
            DataPreferencesUtils.putString(KEY_NICKNAME, nickname)
        }

        fun putSex(sex: String?) {
            DataPreferencesUtils.putString(KEY_SEX, sex)
        }

        fun putSexName(sexName: String?) {
            DataPreferencesUtils.putString(KEY_SEX_NAME, sexName)
        }

        fun putBirthday(birthday: String?) {
            DataPreferencesUtils.putString(KEY_BIRTHDAY, birthday)
        }

        fun putHeadPortrait(headPortrait: String?) {
            DataPreferencesUtils.putString(KEY_HEADPORTRAIT, headPortrait)
        }

        fun putHeadUrl(headUrl: String?) {
            DataPreferencesUtils.putString(KEY_HEADURL, headUrl)
        }

        fun putUserShareTimes(userShareTimes: Int) {
            DataPreferencesUtils.putInt(KEY_USERSHARETIMES, userShareTimes)
        }

        fun putDiscountPlan(discountPlan: Int) {
            DataPreferencesUtils.putInt(KEY_DISCOUNTPLAN, discountPlan)
        }

        fun putMoney(money: Int) {
            DataPreferencesUtils.putInt(KEY_MONEY, money)
        }

        fun putNotReceivedRecordNum(notReceivedRecordNum: Int) {
            DataPreferencesUtils.putInt(KEY_NOTRECEIVEDRECORDNUM, notReceivedRecordNum)
        }

        /**
         * The key is written inline here and again in isShowBuyCard rather than as a constant, so
         * both strings must match. clearSystemUserCache does not remove it.
         */
        fun putShowBuyCard(buyCard: Boolean) {
            DataPreferencesUtils.putBoolean("com.drasalia.joke.bamenshenqi.bmcardstatus", buyCard)
        }

        fun isShowBuyCard(): Boolean {
            return DataPreferencesUtils.getBoolean("com.drasalia.joke.bamenshenqi.bmcardstatus")
        }

        fun putAppListPermission(b: Boolean) {
            DataPreferencesUtils.putBoolean(KEY_INSATLLAPPLIST, b)
        }

        fun getAppListPermission(): Boolean {
            return DataPreferencesUtils.getBoolean(KEY_INSATLLAPPLIST)
        }

        /**
         * Reads the flag stored by setNotFirstOpenCloud. It is unaffected by logout.
         */
        fun isNotFirstOpenCloud(): Boolean {
            return DataPreferencesUtils.getBoolean(KEY_CLOUD_COMPUTER)
        }

        fun setNotFirstOpenCloud(b: Boolean) {
            DataPreferencesUtils.putBoolean(KEY_CLOUD_COMPUTER, b)
        }

        fun putSignStatus(sign: Boolean) {
            DataPreferencesUtils.putBoolean(KEY_SIGN_STATUS, sign)
        }

        /**
         * managestatus is written only here and removed only by clearManagestatus.
         */
        fun putManageSattus(manage: Boolean) {
            DataPreferencesUtils.putBoolean(KEY_MANAGE_STATUS, manage)
        }

        fun putSlidingSattus(sliding: Boolean) {
            DataPreferencesUtils.putBoolean(KEY_SLIDING_STATUS, sliding)
        }

        /**
         * When the stored failure flag is set, it shows a toast, opens the /user/LoginActivity
         * route and returns true so the caller can stop its action. Otherwise it returns false and
         * shows nothing. The flag is written only by putToken and putTokenStatus.
         * clearSystemUserCache leaves it in place.
         */
        fun tokenIsFail(): Boolean {
            if (DataPreferencesUtils.getBoolean(KEY_TOKEN_IS_FAIL)) {
                // Reading userName goes through the full systemUserCache reload. A non-empty name
                // selects the expired-login message, and an empty one selects the not-logged-in
                // message. Because clearSystemUserCache keeps KEY_USERNAME, a user who has logged
                // out still gets the expired-login text.
                if (!TextUtils.isEmpty(systemUserCache?.userName)) {
                    BMToast.showSingleToast(ArouterApplcation.getInstance(), "您的登录已失效，请重新登录")
                } else {
                    BMToast.showSingleToast(ArouterApplcation.getInstance(), "您还未登录,请先登录")
                }
                // Navigation happens for both messages; only the toast text depends on the
                // username.
                ARouterUtils.byPath("/user/LoginActivity")
                return true
            }
            return false
        }

        /**
         * Removes the account entries from storage. Left in place are: id, username, nickname,
         * device ids and user agent, manage status, charge proportion, accountRecycle,
         * insteadOfUpload, minimum sum, both dialog flags, the token-failure flag, and the
         * storage-only values. The shared in-memory instance is not reset here, but the next
         * systemUserCache read reloads it from what remains.
         */
        fun clearSystemUserCache() {
            DataPreferencesUtils.removeKey(KEY_TOKEN)
            DataPreferencesUtils.removeKey(KEY_AUTH)
            DataPreferencesUtils.removeKey(KEY_PASSWORD)
            DataPreferencesUtils.removeKey(KEY_TEL)
            DataPreferencesUtils.removeKey(KEY_EMAIL)
            DataPreferencesUtils.removeKey(KEY_PLATFORMID)
            DataPreferencesUtils.removeKey(KEY_BOXCHANNEL)
            DataPreferencesUtils.removeKey(KEY_UPDUSERNAME)
            DataPreferencesUtils.removeKey(KEY_SEX)
            DataPreferencesUtils.removeKey(KEY_BIRTHDAY)
            DataPreferencesUtils.removeKey(KEY_HEADPORTRAIT)
            DataPreferencesUtils.removeKey(KEY_MONEY)
            DataPreferencesUtils.removeKey(KEY_POINTS)
            DataPreferencesUtils.removeKey(KEY_LOGIN_STATUS)
            DataPreferencesUtils.removeKey(KEY_UPLIMIT)
            DataPreferencesUtils.removeKey(KEY_USERTASKTIMES)
            DataPreferencesUtils.removeKey(KEY_EXPERIENCETIME)
            DataPreferencesUtils.removeKey(KEY_SEX_NAME)
            DataPreferencesUtils.removeKey(KEY_NOTRECEIVEDRECORDNUM)
            DataPreferencesUtils.removeKey(KEY_SIGN_STATUS)
            DataPreferencesUtils.removeKey(KEY_UNREADREPLY_STATUS)
            DataPreferencesUtils.removeKey(KEY_UNREADREPLY_COUNT)
            DataPreferencesUtils.removeKey(KEY_SLIDING_STATUS)
            DataPreferencesUtils.removeKey(KEY_HEADURL)
            DataPreferencesUtils.removeKey(KEY_USERSHARETIMES)
            DataPreferencesUtils.removeKey(KEY_REALNAME_AUTHENTICATION)
            DataPreferencesUtils.removeKey(KEY_WECHATSTATUS)
            DataPreferencesUtils.removeKey(KEY_QQSTATUS)
            DataPreferencesUtils.removeKey(KEY_SINASTATUS)
            DataPreferencesUtils.removeKey(KEY_COMMON_REAL_NAME_STATUS)
            DataPreferencesUtils.removeKey(KEY_COMMON_REAL_NAME_TYPE)
            DataPreferencesUtils.removeKey(KEY_DISCOUNTPLAN)
            DataPreferencesUtils.removeKey(KEY_CONTACT_INFORMATION)
        }
        /**
         * The only place that removes the manage status, which clearSystemUserCache keeps.
         */
        fun clearManagestatus() {
            DataPreferencesUtils.removeKey(KEY_MANAGE_STATUS)
        }

        /**
         * Backing field for the systemUserCache getter. It is null until the first access, and
         * afterwards the same instance is reused.
         */
        private var cache: SystemUserCache? = null
        const val MALE = "1"
        const val FEMALE = "0"

        /**
         * The value the accountRecycle and insteadOfUpload field comments mean by "submitted".
         */
        const val UPDATED = 2//已经提交
    }

}
