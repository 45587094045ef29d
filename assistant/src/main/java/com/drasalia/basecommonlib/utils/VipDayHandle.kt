/*
 * Loads the member-day promotion settings once, in init, by parsing the JSON stored under
 * "json_vip_day" with Gson into a VipDayBean and copying its switches, time window, jump URL and
 * show codes into fields. isActivityStart checks that the switch is on and the current time falls
 * inside that window. isShowCode and getNeedRecharge both depend on that check. Nothing reloads
 * the settings, so only a new instance sees changed preferences.
 */
package com.drasalia.basecommonlib.utils

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.drasalia.basecommonlib.utils.ObjectUtils
import com.drasalia.basecommonlib.bean.VipDayBean
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedHashMap

/**
 * 会员日控制类
 */
class VipDayHandle {
    //会员日活动bean
    private var vipDayBean: VipDayBean? = null
    /**
     * Used as a set of the bean's showCode entries, with each key mapped to itself, so a duplicate
     * code is stored once.
     */
    private val map: MutableMap<String, String> = LinkedHashMap()
    //是否显示会员日入口
    private var isShowVipDay = false
    //活动开始日期
    private var startTime: String? = null
    //活动结束日期
    private var endTime: String? = null

    private var jumpUrl: String? = null

    //是否显示节日标识
    var isShowFestivalLogo = false

    fun isShowVipDay(): Boolean {
        return isShowVipDay
    }


    fun getVipDayBean(): VipDayBean? {
        return vipDayBean
    }


    fun getJumpUrl(): String? {
        return jumpUrl
    }


    /**
     * True only while the activity window is open and the code is non-empty and listed in
     * showCode.
     */
    fun isShowCode(code: String?): Boolean {
        return if (isActivityStart && !TextUtils.isEmpty(code)) {
            map.containsKey(code)
        } else false
    }


    //活动是否开始
    val isActivityStart: Boolean
        get() {
            // The switch is checked first, so when it is off no time text is parsed.
            if (!isShowVipDay) {
                return false
            }
            // Times are read in the device's default time zone, and a missing time or text not
            // matching this pattern gives false. Both ends are exclusive, so exactly at the start or end time
            // this is false.
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val start_date = try { sdf.parse(startTime ?: return false) } catch (e: ParseException) { return false }
            val end_date = try { sdf.parse(endTime ?: return false) } catch (e: ParseException) { return false }
            val nowDate = Date()
            val nowDateStr = sdf.format(nowDate)
            return nowDate > start_date && nowDate < end_date
        }

    //是否显示特价节日入口
    @get:Throws(ParseException::class)
    val isShowFestival: Boolean
        get() {
            // Uses the festival-tag switch but the same start and end times as the member-day
            // activity.
            if (!isShowFestivalLogo) {
                return false
            }
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            // Unlike isActivityStart, malformed time text throws ParseException to the caller, as
            // the @get:Throws annotation declares.
            val start_date = sdf.parse(startTime)
            val end_date = sdf.parse(endTime)
            val nowDate = Date()
            val nowDateStr = sdf.format(nowDate)
            return nowDate > start_date && nowDate < end_date
        }

    /**
     * @param growthValue 当前成长值
     */
    fun getNeedRecharge(growthValue: String?): String {
        var needRecharge = "1"
        try {
            needRecharge = if (isActivityStart) {
                // For example, experienceVipValue "500" and growthValue "120" give "380". A
                // missing experience value counts as 1 and a null growth value as 0.
                val i = (vipDayBean?.experienceVipValue?.toInt() ?: 1) - if (growthValue != null) growthValue.toInt() else 0
                i.toString()
            } else {
                // Outside the activity window, the growth value itself is returned, or "1" when it
                // is null.
                growthValue ?: return "1"
            }
        } catch (e: NumberFormatException) {
        }
        // When either number fails to parse, the exception is swallowed and the default "1" is
        // returned.
        return needRecharge
    }

    init {
        val json = DataPreferencesUtils.getString("json_vip_day")
        val gson = Gson()
        try {
            vipDayBean = gson.fromJson<VipDayBean>(json, object : TypeToken<VipDayBean>() {}.type)
            if (ObjectUtils.isNotEmpty(vipDayBean)) {
                // Only the exact text "on" enables a switch. Any other value, including null,
                // leaves it false.
                isShowVipDay = vipDayBean?.activitySwitch=="on"
                startTime =vipDayBean?.startTime
                endTime = vipDayBean?.endTime
                jumpUrl = vipDayBean?.jumpUrl
                isShowFestivalLogo = vipDayBean?.vipTagSwitch=="on"
                val list: List<String>? = vipDayBean?.showCode
                if (list != null) {
                    for (gid in list) {
                        map[gid] = gid
                    }
                }
            }
        } catch (ignored: JsonSyntaxException) {
            // When the JSON is malformed, vipDayBean stays null, and both display flags are forced
            // off.
            isShowVipDay = false
            isShowFestivalLogo = false
        }
    }

}
