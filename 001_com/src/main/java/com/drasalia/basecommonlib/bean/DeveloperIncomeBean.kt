package com.drasalia.basecommonlib.bean

/**
 * The developer's income. No field of it is read in the app yet.
 */
class DeveloperIncomeBean
