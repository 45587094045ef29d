package com.drasalia.basecommonlib.bean

/**
 * The withdraw page. No field of it is read in the app yet.
 */
class WithdrawPageBean
