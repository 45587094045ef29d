package com.drasalia.basecommonlib.bean

import java.io.Serializable

/**
 * The video of an app, nested in AppInfoEntity. No field of it is read in the app yet.
 */
class AppVideoEntity : Serializable {}
