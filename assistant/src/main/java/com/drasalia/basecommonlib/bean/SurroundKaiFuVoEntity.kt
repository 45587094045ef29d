/*
 * Serializable bean pairing kaiFuContent text with a KaifusEntity list; both start null.
 */
package com.drasalia.basecommonlib.bean

import java.io.Serializable

class SurroundKaiFuVoEntity : Serializable {
    var kaiFuContent: String? = null
    var kaiFuList: List<KaifusEntity>? = null
}
