package com.drasalia.basecommonlib.bean

/**
 * One red point. No field of it is read in the app yet.
 */
class RedPointInfo
