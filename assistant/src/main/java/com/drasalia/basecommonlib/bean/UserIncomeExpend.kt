/*
 * Immutable data class; all eight non-null properties are required and drive the generated equals
 * and copy.
 */
package com.drasalia.basecommonlib.bean

data class UserIncomeExpend(
        val amount: String,
        val amountStr: String,
        val createTime: String,
        val id: Int,
        val transFlag: Int,
        val transName: String,
        val transType: Int,
        val userId: Int
)
