/*
 * Pairs a total amount, numeric and string, with UserWithdrawalsBean entries.
 */
package com.drasalia.basecommonlib.bean

data class WithdrawRecordBean(
    val totalAmount: Double,
    val totalAmountStr: String,
    val userWithdrawals: ArrayList<UserWithdrawalsBean>
)
