package com.drasalia.basecommonlib.bean

/**
 * The VIP privileges. No field of it is read in the app yet.
 */
class VipPricilegeBean
