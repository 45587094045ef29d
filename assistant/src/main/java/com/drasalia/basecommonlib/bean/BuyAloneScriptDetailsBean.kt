/*
 * A flat sale record with no logic of its own; the flag is nullable, and a missing flag is not 1.
 */
package com.drasalia.basecommonlib.bean

/**
 * One sale of a script bought alone: the script, the amount in cents, and the buyer's name, shown only when invitationIsOrNot is 1.
 */
class BuyAloneScriptDetailsBean {
    var scriptName: String? = null
    /**
     * The amount is a Long in cents, so 1250 stands for 12.50 yuan.
     */
    var withdrawalAmount: Long = 0
    var invitationIsOrNot: Int? = null
    var username: String? = null
}
