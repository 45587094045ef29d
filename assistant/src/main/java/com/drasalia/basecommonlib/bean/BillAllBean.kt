/*
 * Immutable bill summary holding totals with their string forms, plus a list of UserIncomeExpend
 * entries.
 */
package com.drasalia.basecommonlib.bean

data class BillAllBean(
    val totalAmount: Double,
    val totalAmountStr: String,
    val totalWithdrawalAmount: String,
    val totalWithdrawalAmountStr: String,
    val userIncomeExpends: ArrayList<UserIncomeExpend>
)
