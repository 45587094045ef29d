package com.drasalia.basecommonlib.bean

/**
 * Link of a wool (羊毛) game. No field of it is read in the app yet.
 */
class WoolLinkBean
