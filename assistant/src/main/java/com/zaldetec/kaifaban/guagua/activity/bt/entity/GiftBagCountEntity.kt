package com.zaldetec.kaifaban.guagua.activity.bt.entity

import java.io.Serializable

/**
 * The gift-bag counts of a game (api/app-surround/v1/gift-bag/bag-count). No caller reads a field
 * of it yet.
 */
class GiftBagCountEntity : Serializable
