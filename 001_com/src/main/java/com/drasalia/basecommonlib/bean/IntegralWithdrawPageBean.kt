package com.drasalia.basecommonlib.bean

/**
 * The points withdraw page. No field of it is read in the app yet.
 */
class IntegralWithdrawPageBean
