/*
 * Holds a gift-code reply: the code, an integer status and a message.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.entity

import java.io.Serializable

class AppGiftCdkEntity : Serializable {
    var cdk: String? = null
    var status = 0
    var msg: String? = null
}
