/*
 * Event object holding one mutable app id of type Long.
 */
package com.drasalia.basecommonlib.event

class PlayingEvent constructor(var appId: Long) {

}
