package com.drasalia.basecommonlib.forum.event

/**
 * 下载出错: object is the AppInfo whose download failed or was refused.
 */
class NotifyExceptionEvent(var `object`: Any?)
