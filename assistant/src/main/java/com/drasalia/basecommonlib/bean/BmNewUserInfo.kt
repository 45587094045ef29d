/*
 * Holds one mutable id, and its default of 0 is also the logged-out state.
 */
package com.drasalia.basecommonlib.bean

/**
 * The logged-in user as the cloud-phone pages know it (0 when no one is logged in).
 */
class BmNewUserInfo {
    var userId: Int = 0
}
