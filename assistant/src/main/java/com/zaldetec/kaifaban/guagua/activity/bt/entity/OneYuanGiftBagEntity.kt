package com.zaldetec.kaifaban.guagua.activity.bt.entity

import java.io.Serializable

/**
 * The one-yuan gift bag of an order (api/app-surround/v1/gift-bag/get-by-order). No caller reads a
 * field of it yet.
 */
class OneYuanGiftBagEntity : Serializable
