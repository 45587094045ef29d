package com.drasalia.basecommonlib.event

/**
 * Automatic login failed for good; it carries nothing.
 */
class LoginFailureEvent
