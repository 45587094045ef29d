package com.drasalia.basecommonlib.bean

/**
 * One developer level. No field of it is read in the app yet.
 */
class LevelBean
