/*
 * Holds only the raw value, which is null when absent; callers decode it before parsing it.
 */
package com.drasalia.basecommonlib.bean

/**
 * One configuration value (config/key); the value is URL-encoded text (often JSON).
 */
class CommonSingleConfig {
    var value: String? = null
}
