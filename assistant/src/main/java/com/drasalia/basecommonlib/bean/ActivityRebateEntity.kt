package com.drasalia.basecommonlib.bean

import java.io.Serializable

/**
 * Rebate activity of a game, nested in PeripheralInformationEntity. No field of it is read in the app yet.
 */
class ActivityRebateEntity : Serializable {}
