package com.zaldetec.kaifaban.guagua.activity.bt.bean

import java.io.Serializable

/**
 * The sandbox share content (api/platform/v1/share-content/get). No caller reads a field of it
 * yet.
 */
class BmShareInfo : Serializable
