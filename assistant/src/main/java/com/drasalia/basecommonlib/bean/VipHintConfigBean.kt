package com.drasalia.basecommonlib.bean

/**
 * The VIP prompt above a script list: its title, its text and the VIP type it leads to (4 opens
 * the first tab).
 */
class VipHintConfigBean(var recommendTitle: String?, var recommendInfo: String?, var vipType: Int)
