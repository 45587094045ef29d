/*
 * Read-only record pairing amount and auditState with the string fields amountStr and
 * auditStateStr.
 */
package com.drasalia.basecommonlib.bean

data class UserWithdrawalsBean(
    val userId: Int,
    val amount: Double,
    val auditState: Int,
    val remark: String,
    val amountStr: String,
    val auditStateStr: String,
    val createTime: String,
    val grantState: Int
)
