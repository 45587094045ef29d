/*
 * Immutable data class pairing an integer amount and its text form with scriptName.
 */
package com.drasalia.basecommonlib.bean

data class BillInfoBean(
    val amount: Int,
    val amountStr: String,
    val scriptName: String
)
