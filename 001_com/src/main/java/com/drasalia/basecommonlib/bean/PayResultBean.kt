package com.drasalia.basecommonlib.bean

/**
 * The state of a paid order (queryOrder). No field of it is read in the app yet.
 */
class PayResultBean
