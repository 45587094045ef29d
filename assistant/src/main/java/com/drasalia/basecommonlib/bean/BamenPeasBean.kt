package com.drasalia.basecommonlib.bean

/**
 * The user's 八门豆 (getBamenPeas). No field of it is read in the app yet.
 */
class BamenPeasBean
