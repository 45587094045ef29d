/*
 * A single nullable field, which is null when the app has no script URL.
 */
package com.drasalia.basecommonlib.bean

import java.io.Serializable

/**
 * A script attached to an app; url is where it downloads from.
 */
class AppScriptEntity : Serializable {
    var url: String? = null
}
