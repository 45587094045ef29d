package com.drasalia.basecommonlib.bean

/**
 * One achievement level. No field of it is read in the app yet.
 */
class AchievementWayBean
