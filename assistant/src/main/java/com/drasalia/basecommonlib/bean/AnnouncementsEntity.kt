package com.drasalia.basecommonlib.bean

import java.io.Serializable

/**
 * One announcement of a game, nested in PeripheralInformationEntity. No field of it is read in the app yet.
 */
class AnnouncementsEntity : Serializable {}
