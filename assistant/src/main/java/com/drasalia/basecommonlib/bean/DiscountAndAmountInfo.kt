package com.drasalia.basecommonlib.bean

import java.io.Serializable

/**
 * Discount and amount of an app, nested in AppInfoEntity. No field of it is read in the app yet.
 */
class DiscountAndAmountInfo : Serializable {}
