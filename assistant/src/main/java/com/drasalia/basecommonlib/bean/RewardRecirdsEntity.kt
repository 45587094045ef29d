package com.drasalia.basecommonlib.bean

import java.io.Serializable

/**
 * One reward record of a game, nested in PeripheralInformationEntity. No field of it is read in the app yet.
 */
class RewardRecirdsEntity : Serializable {}
