package com.zaldetec.kaifaban.guagua.activity.bt.entity

import java.io.Serializable

/**
 * The share content of an app (api/platform/v1/share-content/get). No caller reads a field of it
 * yet.
 */
class ShareInfoEntity : Serializable
