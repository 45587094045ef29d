package com.drasalia.basecommonlib.event

/**
 * 退出登录: the login is gone (cleared by the user, or automatic login gave up); it carries nothing.
 */
class ExitAppEvent
