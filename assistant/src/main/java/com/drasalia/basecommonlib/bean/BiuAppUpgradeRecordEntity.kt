package com.drasalia.basecommonlib.bean

import java.io.Serializable

/**
 * One upgrade record of a biu app, nested in AppInfoEntity. No field of it is read in the app yet.
 */
class BiuAppUpgradeRecordEntity : Serializable {}
