/*
 * Both fields are nullable, and the colour text must be parsed before it is used.
 */
package com.drasalia.basecommonlib.bean

import java.io.Serializable

/**
 * One tag of an app: its name and its colour ("#RRGGBB", empty for the default).
 */
class TagsEntity : Serializable {
    var name: String? = null
    var color: String? = null
}
