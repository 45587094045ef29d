package com.drasalia.basecommonlib.forum.event

/**
 * 下载进度/状态变化: object is the AppInfo whose download or install state changed.
 */
class NotifyProgressEvent(var `object`: Any?)
