package com.drasalia.basecommonlib.event

/**
 * The way scripts are run was changed to modType (the value saved by SPUtils.setRunType).
 */
class ChangeScriptRunEvent(var modType: String)
