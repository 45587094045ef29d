/*
 * Event object holding one integer status that stays mutable after construction.
 */
package com.drasalia.basecommonlib.event

class GameIntentMainBus constructor(var stauts: Int) {
}
