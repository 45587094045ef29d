/*
 * Both counts are Long and stay 0 until filled.
 */
package com.drasalia.basecommonlib.bean

/**
 * The user's points: all earned and those that can still be withdrawn.
 */
class IntegralIncomeBean {
    var totalIntegral: Long = 0
    var integral: Long = 0
}
