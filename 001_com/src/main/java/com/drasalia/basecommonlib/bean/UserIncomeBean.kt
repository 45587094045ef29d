package com.drasalia.basecommonlib.bean

/**
 * The user's income. No field of it is read in the app yet.
 */
class UserIncomeBean
