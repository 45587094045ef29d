/*
 * Points are text and day counts are Int; e.g. sequentialDay 5 with surplusDay 2 puts the bonus
 * two days away.
 */
package com.drasalia.basecommonlib.bean

/**
 * The result of a sign-in: points got, days signed in a row, days left to the bonus and the bonus points.
 */
class SignIntegralBean {
    var integralStr: String? = null
    var sequentialDay: Int = 0
    var surplusDay: Int = 0
    var bonusPointStr: String? = null
}
