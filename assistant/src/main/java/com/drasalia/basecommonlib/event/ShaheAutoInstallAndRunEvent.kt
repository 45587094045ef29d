package com.drasalia.basecommonlib.event

/**
 * A game is being installed into the sandbox and run on its own, so pages in front of the main
 * page close; it carries nothing.
 */
class ShaheAutoInstallAndRunEvent
