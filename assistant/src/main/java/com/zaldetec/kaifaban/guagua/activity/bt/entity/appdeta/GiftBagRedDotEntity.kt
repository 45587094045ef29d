package com.zaldetec.kaifaban.guagua.activity.bt.entity.appdeta

import java.io.Serializable

/**
 * The gift-bag red dot of GameGiftEntity. No caller reads a field of it yet.
 */
class GiftBagRedDotEntity : Serializable
