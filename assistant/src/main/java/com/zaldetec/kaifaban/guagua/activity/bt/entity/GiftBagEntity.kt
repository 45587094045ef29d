/*
 * Holds one gift pack as a mutable, Serializable bag of fields covering price, validity and
 * recharge windows, stock counts and audit data. Every field has a default, so an instance can be
 * built empty and then filled through its setters.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.entity

import java.io.Serializable

class GiftBagEntity : Serializable {

    var id: Int = 0
    var name: String? = null
    var priceStr: String? = null
    var price: Long = 0
    /**
     * Int overload that widens the value to Long; it coexists with the generated setPrice(Long)
     * because the JVM parameter types differ.
     */
    fun setPrice(price: Int){
        this.price = price.toLong()
    }
    var modus:Int = 0
    var validityStr: String? = null
    var requireStr: String? = null
    var validEndTime : String? = null
    var rechargeAmount : Long = 0
    var validStartTime : String? = null
    var validRechargeStartTime : String? = null
    var validRechargeEndTime : String? = null
    var introduction: String? = null
    var goodsId : Int = 0
    var platformId : Int = 0
    var productId : Int = 0
    var appId: Int = 0
    var totalNum:Int =0
    var receiveTotal:Int =0
    var statisticsNo:Int =0
    var receive:Int = 0
    var remainNum:Int =0
    var bagForm:Int = 0//1新手礼包 2等级礼包 3大R礼包
    var type:Int = 0//0普通礼包 1充值返礼包 2VIP礼包
    var creator:Int = 0
    var createTime:String? = null
    var lastModifier: Int =0
    var lastModifiedTime: String? = null
    var status:Int = 0
    var sysFlag:Int = 0
    var remark:String? = null
    var holidayLabel:String? = null
    var cdk :String? = null
}
