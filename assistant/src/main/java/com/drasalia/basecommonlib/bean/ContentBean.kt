package com.drasalia.basecommonlib.bean

/**
 * One entry of the user's menu (requestMyMenu). No field of it is read in the app yet.
 */
class ContentBean
