package com.drasalia.basecommonlib.bean

/**
 * One red-dot count. No field of it is read in the app yet.
 */
class RedNumberInfo
