/*
 * Keeps only the avatar, which may be null.
 */
package com.drasalia.basecommonlib.bean

import java.io.Serializable

/**
 * The user shown beside an app (its uploader).
 */
class UserInfoEntity : Serializable {
    var avatar: String? = null
}
