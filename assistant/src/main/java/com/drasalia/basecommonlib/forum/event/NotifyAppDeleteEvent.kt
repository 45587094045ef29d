package com.drasalia.basecommonlib.forum.event

/**
 * 应用删除: object is the AppInfo that was deleted.
 */
class NotifyAppDeleteEvent(var `object`: Any?)
