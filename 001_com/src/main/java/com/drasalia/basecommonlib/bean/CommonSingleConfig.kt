package com.drasalia.basecommonlib.bean

/**
 * One configuration value (config/key). No field of it is read in the app yet.
 */
class CommonSingleConfig
