package com.drasalia.downframework.data.entity

import android.graphics.drawable.Drawable

/**
 * An app installed in the sandbox: its name, package and icon.
 */
class AppInstallInfo(var name: String?, var packageName: String?, var icon: Drawable?)
