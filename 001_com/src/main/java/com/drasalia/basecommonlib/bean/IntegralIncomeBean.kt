package com.drasalia.basecommonlib.bean

/**
 * The user's points income. No field of it is read in the app yet.
 */
class IntegralIncomeBean
