/*
 * Carries one gift pack's redemption content in goodsContent.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.entity

/**
 * 礼包链接/CDK
 */
class BmdGiftCdkEntity {
    var goodsContent: String? = null//兑换码
}
