package com.drasalia.basecommonlib.event

import android.app.Activity

/**
 * Plug 安装成功
 */
class PlugInstallSuccessEvent constructor(
    var activity: Activity?
)
