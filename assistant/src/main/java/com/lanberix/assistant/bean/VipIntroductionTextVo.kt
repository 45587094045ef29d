/*
 * Mutable holder of four nullable column strings, each starting null.
 */
package com.lanberix.assistant.bean

class VipIntroductionTextVo {
    var columnOne: String? = null
    var columnTwo: String? = null
    var columnThree: String? = null
    var columnFour: String? = null
}
