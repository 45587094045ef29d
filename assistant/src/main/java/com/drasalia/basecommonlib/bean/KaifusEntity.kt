/*
 * Serializable like its sibling entities, and both area fields may be null.
 */
package com.drasalia.basecommonlib.bean

import java.io.Serializable

/**
 * One server opening (开服) of a game: its area code and area name.
 */
class KaifusEntity : Serializable {
    var area: String? = null
    var areaName: String? = null
}
