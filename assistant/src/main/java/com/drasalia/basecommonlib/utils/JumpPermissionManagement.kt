/*
 * Names this app in a package: URI for the ACTION_APPLICATION_DETAILS_SETTINGS screen, and starts
 * that screen from the given activity.
 */
package com.drasalia.basecommonlib.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/** Opens the system's page of this app's settings, where its permissions are turned on. */
object JumpPermissionManagement {

    @JvmStatic
    fun GoToSetting(activity: Activity) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
        activity.startActivity(intent)
    }
}
