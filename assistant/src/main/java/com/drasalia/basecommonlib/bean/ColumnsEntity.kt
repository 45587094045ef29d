package com.drasalia.basecommonlib.bean

import java.io.Serializable

/**
 * One column an app sits in, nested in AppInfoEntity. No field of it is read in the app yet.
 */
class ColumnsEntity : Serializable {}
