package com.drasalia.basecommonlib.bean

import java.io.Serializable

/**
 * One screenshot of an app, nested in AppInfoEntity. No field of it is read in the app yet.
 */
class AppScreenshotsEntity : Serializable {}
