/*
 * Formats Double amounts with DecimalFormat patterns and converts between cent amounts held as
 * Long and yuan shown as strings. The cent helpers divide by 100 and reuse the two-, one- or
 * zero-decimal formatters, while yuanToCent parses a yuan string back into cents. A new
 * DecimalFormat is built on each call, so the object keeps no mutable state.
 */
package com.drasalia.basecommonlib.utils

import java.text.DecimalFormat
import kotlin.math.floor

object DataFormatUtils {

    /**
     * 保留两位小数
     * */
    private const val PATTERN = "0.00"

    /**
     * 保留一位小数
     * */
    private const val NEW_PATTERN = "0.0"

    private const val REGEX = "\\."

    /**
     * 保留两位小数
     * */
    fun decimalFormat(number : Double) : String {
        return DecimalFormat(PATTERN).format(number)
    }

    /**
     * 保留一位小数
     * */
    fun decimalNewFormat(number : Double) : String {
        return DecimalFormat(NEW_PATTERN).format(number)
    }

    /**
     * 不保留小数
     * */
    fun decimalFormatRemoveDecimal(number : Double) : String {
        val pattern = "0"
        // floor runs before formatting, so 12.99 gives "12" and -1.5 gives "-2", never a
        // rounded-up value.
        return DecimalFormat(pattern).format(floor(number))
    }

    /**
     * 分转元并保留两位小数
     * */
    fun centToYuan(number: Long?) : String {
        // Example: 1234 cents becomes 12.34 and formats as "12.34"; a null amount returns the
        // pattern text itself.
        return number?.run { decimalFormat(toDouble()/100.0) }?: PATTERN
    }
    /**
     * 分转元并保留一位小数
     * */
    fun centNewToYuan(number: Long?) : String {
        return number?.run { decimalNewFormat(toDouble()/100.0) }?: NEW_PATTERN
    }
    /**
     * 分转元并不保留小数
     * */
    fun centToYuanRemoveDecimal(number: Long?) : String {
        return number?.run { decimalFormatRemoveDecimal(toDouble()/100.0) }?: PATTERN
    }

    /**
     * 按指定格式格式化
     * */
    fun decimalFormat(number : Double, pattern : String) : String {
        val decimalFormat = DecimalFormat(pattern)
        return decimalFormat.format(number)
    }

    /**
     * 元转分
     * */
    fun yuanToCent(number: String) : Long {
        // Worked: "12.5" splits into "12" and "5"; 12*100 = 1200, "5" is padded to "50", giving
        // 1250. "3.456" keeps only "45", giving 345, so extra digits are cut, not rounded. A
        // non-numeric part makes toLong throw NumberFormatException.
        if (number.isBlank()) return 0L
        val strArr = number.split(REGEX.toRegex())
        val yuanToCent = strArr[0].toLong()* 100
        if (strArr.size == 1) return  yuanToCent
        val cent = if(strArr[1].length == 1) strArr[1].plus("0") else strArr[1].substring(0, 2)
        return yuanToCent + cent.toLong()
    }

}
