package com.drasalia.basecommonlib.utils

import android.content.Context
import android.content.SharedPreferences
import com.drasalia.basecommonlib.download.utils.SystemUserCache
import com.drasalia.basecommonlib.entity.DataObject
import com.drasalia.basecommonlib.tools.GsonUtils
import com.example.arouter.ArouterApplcation
import com.google.gson.JsonElement
import com.google.gson.JsonObject

/**
 * The logged-in user and the app's small settings, kept in the SharedPreferences file
 * "bm_user_info" of the application (ArouterApplcation.getInstance()).
 * Callers also read and write raw keys through get/put: "token", "password", "landingTime",
 * "expiresIn", "isFirstStart", "permission_state" and the avatar key.
 */
object SPUtils {

    private const val FILE_NAME = "bm_user_info"

    const val KEY_TOKEN = "token"
    const val KEY_PASSWORD = "password"
    const val KEY_AVATAR = "avatar"
    /** The API base URL used when BmConstant.CURRENT_URL is empty: a setting, written with put. */
    const val KEY_API_URL = "apiUrl"
    private const val KEY_IS_LOGIN = "isLogin"
    private const val KEY_OUT_LOGIN = "outLogin"
    private const val KEY_USER_ID = "userId"
    private const val KEY_USER_NAME = "userName"
    private const val KEY_PHONE = "phone"
    private const val KEY_NICKNAME = "nickname"
    private const val KEY_VIP_STATUS = "vipStatus"
    private const val KEY_VIP_END_TIME = "vipEndTime"
    private const val KEY_AUTHENTICATION = "authentication"
    private const val KEY_USERNAME_STATUS = "usernameStatus"
    private const val KEY_EXPIRED_TIME = "expiredTime"
    private const val KEY_DUODUO_CLOUD = "duoduoCloudPlatform"
    private const val KEY_SIGN_IN_DATE = "signInDate"
    private const val KEY_SAVE_PASSWORD = "savePassword"
    private const val KEY_RUN_TYPE = "runType"
    private const val KEY_SHAHE_FENBIANLV = "shaheFenbianLvType"
    private const val KEY_RECORDING = "recording_"
    private const val KEY_CLOSE_SCRIPT_HINT = "closeScriptHint_"
    private const val KEY_INIT_QQ = "initAddQq"
    private const val KEY_INIT_WX = "initAddWx"
    private const val KEY_HOME_DATA = "homeData"
    private const val KEY_ONE_START_UP_CONFIG = "oneStartUpConfig"

    /** At most this many search records are kept per type. */
    private const val MAX_RECORDING = 10

    private fun sp(): SharedPreferences =
        ArouterApplcation.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    /**
     * Stores a value under its own type (String, Int, Long, Boolean, Float); anything else as its
     * toString().
     */
    @JvmStatic
    fun put(key: String?, value: Any?) {
        val editor = sp().edit()
        when (value) {
            null -> editor.remove(key)
            is String -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    /**
     * Reads a value with the getter of the default's type; the default is returned when the key
     * is absent.
     */
    @JvmStatic
    operator fun get(key: String?, defaultValue: Any?): Any? {
        val sp = sp()
        return when (defaultValue) {
            is String -> sp.getString(key, defaultValue)
            is Int -> sp.getInt(key, defaultValue)
            is Long -> sp.getLong(key, defaultValue)
            is Boolean -> sp.getBoolean(key, defaultValue)
            is Float -> sp.getFloat(key, defaultValue)
            else -> sp.all[key] ?: defaultValue
        }
    }

    @JvmStatic
    fun remove(key: String?) {
        sp().edit().remove(key).apply()
    }

    // ---- login state ----

    @JvmStatic
    fun isLogin(): Boolean = sp().getBoolean(KEY_IS_LOGIN, false)

    @JvmStatic
    fun setIsLogin(isLogin: Boolean) = put(KEY_IS_LOGIN, isLogin)

    /** Marks the user as logged in after a successful login. */
    @JvmStatic
    fun setUserLogin() {
        sp().edit().putBoolean(KEY_IS_LOGIN, true).putBoolean(KEY_OUT_LOGIN, false).apply()
    }

    /** True when the user logged out by hand, so the automatic login must not run. */
    @JvmStatic
    fun getOutLogin(): Boolean = sp().getBoolean(KEY_OUT_LOGIN, false)

    @JvmStatic
    fun saveOutLogin(outLogin: Boolean) = put(KEY_OUT_LOGIN, outLogin)

    /** Logs the user out: the session and the user's data are dropped, the password stays. */
    @JvmStatic
    fun exitLogin() {
        sp().edit()
            .putBoolean(KEY_IS_LOGIN, false)
            .putBoolean(KEY_OUT_LOGIN, true)
            .remove(KEY_TOKEN)
            .remove(KEY_EXPIRED_TIME)
            .remove(KEY_USER_ID)
            .remove(KEY_NICKNAME)
            .remove(KEY_AVATAR)
            .remove(KEY_VIP_STATUS)
            .remove(KEY_VIP_END_TIME)
            .remove(KEY_AUTHENTICATION)
            .remove(KEY_USERNAME_STATUS)
            .remove(KEY_SIGN_IN_DATE)
            .apply()
        SystemUserCache.clearSystemUserCache()
        SystemUserCache.putTokenStatus(true)
    }

    @JvmStatic
    fun getTokey(): String = sp().getString(KEY_TOKEN, "") ?: ""

    @JvmStatic
    fun clearToken() = remove(KEY_TOKEN)

    @JvmStatic
    fun getUserID(): Int = sp().getInt(KEY_USER_ID, 0)

    @JvmStatic
    fun getUserName(): String = sp().getString(KEY_USER_NAME, "") ?: ""

    @JvmStatic
    fun getPassword(): String = sp().getString(KEY_PASSWORD, "") ?: ""

    @JvmStatic
    fun getPhone(): String = sp().getString(KEY_PHONE, "") ?: ""

    @JvmStatic
    fun getNickname(): String = sp().getString(KEY_NICKNAME, "") ?: ""

    @JvmStatic
    fun getUserAvatar(): String = sp().getString(KEY_AVATAR, "") ?: ""

    /** 0 none, 1 VIP, 2 SVIP, 3 expired, 4 CIP. */
    @JvmStatic
    fun getVipStatus(): Int = sp().getInt(KEY_VIP_STATUS, 0)

    @JvmStatic
    fun getVipEndTime(): String = sp().getString(KEY_VIP_END_TIME, "") ?: ""

    /** 1 when the real-name authentication is done. */
    @JvmStatic
    fun getAuthentication(): Int = sp().getInt(KEY_AUTHENTICATION, 0)

    @JvmStatic
    fun setAuthentication(authentication: Int) = put(KEY_AUTHENTICATION, authentication)

    /** 2 when the user name has been set by the user. */
    @JvmStatic
    fun getUsernameStatus(): Int = sp().getInt(KEY_USERNAME_STATUS, 0)

    @JvmStatic
    fun isSavePassword(): Boolean = sp().getBoolean(KEY_SAVE_PASSWORD, true)

    @JvmStatic
    fun setSavePassword(save: Boolean) = put(KEY_SAVE_PASSWORD, save)

    @JvmStatic
    fun cleanSignInDate() = remove(KEY_SIGN_IN_DATE)

    /** Saves a login answer: see [saveUserInfo] with the bean. */
    @JvmStatic
    fun saveUserInfo(data: DataObject<*>?, password: String?) {
        saveUserInfo(data?.content, password)
    }

    /**
     * Saves the user of a login answer (its userDetail and userToken parts, read by their JSON
     * names) and the password when the user chose to save it.
     */
    @JvmStatic
    fun saveUserInfo(loginBean: Any?, password: String?) {
        if (loginBean == null) return
        val tree = GsonUtils.gson.toJsonTree(loginBean)
        if (!tree.isJsonObject) return
        val detail = tree.asJsonObject.obj("userDetail")
        val token = tree.asJsonObject.obj("userToken")
        val editor = sp().edit()
        if (detail != null) {
            detail.str("userId")?.toIntOrNull()?.let { editor.putInt(KEY_USER_ID, it) }
            detail.str("username")?.let { editor.putString(KEY_USER_NAME, it) }
            detail.str("mobile")?.let { editor.putString(KEY_PHONE, it) }
            detail.str("nickname")?.let { editor.putString(KEY_NICKNAME, it) }
            detail.str("avatar")?.let { editor.putString(KEY_AVATAR, it) }
            detail.str("vipStatus")?.toIntOrNull()?.let { editor.putInt(KEY_VIP_STATUS, it) }
            detail.str("vipEndTime")?.let { editor.putString(KEY_VIP_END_TIME, it) }
            detail.str("authentication")?.toIntOrNull()?.let { editor.putInt(KEY_AUTHENTICATION, it) }
            detail.str("usernameStatus")?.toIntOrNull()?.let { editor.putInt(KEY_USERNAME_STATUS, it) }
        }
        if (token != null) {
            token.str("token")?.let { editor.putString(KEY_TOKEN, it) }
            token.str("expiredTime")?.let { editor.putString(KEY_EXPIRED_TIME, it) }
        }
        if (!isSavePassword()) editor.remove(KEY_PASSWORD)
        else if (password != null) editor.putString(KEY_PASSWORD, password)
        editor.apply()
        SystemUserCache.putToken(getTokey())
        SystemUserCache.putId(getUserID().toLong())
        SystemUserCache.putUsername(getUserName())
        SystemUserCache.putHeadPortrait(getUserAvatar())
    }

    private fun JsonObject.obj(name: String): JsonObject? {
        val e: JsonElement? = get(name)
        return if (e != null && e.isJsonObject) e.asJsonObject else null
    }

    private fun JsonObject.str(name: String): String? {
        val e: JsonElement? = get(name)
        return if (e != null && e.isJsonPrimitive) e.asString else null
    }

    // ---- server and device ----

    /** The API base URL set under [KEY_API_URL]; empty until one is set. */
    @JvmStatic
    fun getApiUrl(): String = sp().getString(KEY_API_URL, "") ?: ""

    /** The cloud device id this app runs on, 0 when it does not run on a cloud device. */
    @JvmStatic
    fun getDuoduoCloudPlatform(): Long = sp().getLong(KEY_DUODUO_CLOUD, 0L)

    @JvmStatic
    fun addDuoduoCloudPlatform(cloudId: Long) = put(KEY_DUODUO_CLOUD, cloudId)

    // ---- script running ----

    @JvmStatic
    fun getRunType(): String = sp().getString(KEY_RUN_TYPE, "") ?: ""

    @JvmStatic
    fun setRunType(runType: String?) = put(KEY_RUN_TYPE, runType)

    /** 0 default, 1 for 720 and 2 for 1080. */
    @JvmStatic
    fun setShaheFenbianLvType(type: Int) = put(KEY_SHAHE_FENBIANLV, type)

    @JvmStatic
    fun getOneStartUpConfig(): String = sp().getString(KEY_ONE_START_UP_CONFIG, "") ?: ""

    /** The one-start scripts chosen: entries separated by ';', each "scriptName[,start-end]". */
    @JvmStatic
    fun setOneStartUpConfig(config: String) = put(KEY_ONE_START_UP_CONFIG, config)

    @JvmStatic
    fun isCloseScriptHint(scriptId: Any?, scriptName: String?): Boolean =
        sp().getBoolean("$KEY_CLOSE_SCRIPT_HINT$scriptId#$scriptName", false)

    @JvmStatic
    fun saveCloseScriptHint(scriptId: Any?, scriptName: String?) =
        put("$KEY_CLOSE_SCRIPT_HINT$scriptId#$scriptName", true)

    @JvmStatic
    fun isInitAddQq(): Boolean = sp().getBoolean(KEY_INIT_QQ, false)

    @JvmStatic
    fun addInitQqState() = put(KEY_INIT_QQ, true)

    @JvmStatic
    fun addInitWxState() = put(KEY_INIT_WX, true)

    @JvmStatic
    fun cacheHomeData(json: String?) = put(KEY_HOME_DATA, json)

    // ---- search history ----

    /** The search records of a type, newest first, joined with ",". */
    @JvmStatic
    fun getRecording(type: String?): String = sp().getString(KEY_RECORDING + type, "") ?: ""

    /** Puts a record first, dropping an older copy of it, and keeps the newest [MAX_RECORDING]. */
    @JvmStatic
    fun addRecoding(content: String?, type: String?) {
        if (content.isNullOrEmpty()) return
        val records = getRecording(type).split(",").filter { it.isNotEmpty() && it != content }
        val list = (listOf(content) + records).take(MAX_RECORDING)
        put(KEY_RECORDING + type, list.joinToString(","))
    }

    @JvmStatic
    fun deleteRecording(type: String?) = remove(KEY_RECORDING + type)
}
