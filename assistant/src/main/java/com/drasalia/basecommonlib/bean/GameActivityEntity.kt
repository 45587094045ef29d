package com.drasalia.basecommonlib.bean

import java.io.Serializable

/**
 * One activity of a game (PeripheralInformationEntity, listActivityByAppId). No field of it is read in the app yet.
 */
class GameActivityEntity : Serializable {}
