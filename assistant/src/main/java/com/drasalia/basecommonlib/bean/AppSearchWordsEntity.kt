package com.drasalia.basecommonlib.bean

import java.io.Serializable

/**
 * One search word of an app, nested in AppInfoEntity. No field of it is read in the app yet.
 */
class AppSearchWordsEntity : Serializable {}
