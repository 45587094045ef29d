package com.drasalia.basecommonlib.forum.event

/**
 * Downloads that were stopped are being started again; it carries nothing.
 */
class NotifyRestartDownloadEvent
