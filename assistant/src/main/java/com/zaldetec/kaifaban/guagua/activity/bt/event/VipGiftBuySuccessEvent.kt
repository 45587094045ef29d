/*
 * Event with an optional order number, settable only through the constructor.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.event

class VipGiftBuySuccessEvent {
    constructor()
    constructor(bmbOrderNo: String?) {
        this.bmbOrderNo = bmbOrderNo
    }

    var bmbOrderNo: String? = null
    private set
}
