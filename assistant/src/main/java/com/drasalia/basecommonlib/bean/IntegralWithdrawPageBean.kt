/*
 * Both values are Long point counts that stay 0 until filled, and nothing here checks one against
 * the other.
 */
package com.drasalia.basecommonlib.bean

/**
 * The points withdraw page: the points that can be withdrawn and the least one withdrawal takes.
 */
class IntegralWithdrawPageBean {
    var integral: Long = 0
    var minIntegral: Long = 0
}
