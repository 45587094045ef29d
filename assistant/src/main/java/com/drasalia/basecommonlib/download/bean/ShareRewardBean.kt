package com.drasalia.basecommonlib.download.bean

/**
 * One share reward record (listRewardRecord). No field of it is read in the app yet.
 */
class ShareRewardBean
