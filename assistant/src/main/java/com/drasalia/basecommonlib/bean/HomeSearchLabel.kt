package com.drasalia.basecommonlib.bean

/**
 * One fuzzy-search suggestion. No field of it is read in the app yet.
 */
class HomeSearchLabel
