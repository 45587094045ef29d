/*
 * Bundles nullable app info, peripheral info and status; only appInfo can be reassigned.
 */
package com.drasalia.basecommonlib.bean

import java.io.Serializable

class GameInfoEntity(
    var appInfo: AppInfoEntity?,
    val peripheralInfo: PeripheralInformationEntity?,
    val status: String?
) : Serializable
