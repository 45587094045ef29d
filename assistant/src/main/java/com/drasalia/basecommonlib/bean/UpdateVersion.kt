package com.drasalia.basecommonlib.bean

/**
 * A version-update check answer. No field of it is read in the app yet.
 */
class UpdateVersion
