package com.drasalia.basecommonlib.bean

/**
 * The opening ad (advOpen). No field of it is read in the app yet.
 */
class AdvContentData
