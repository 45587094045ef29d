/*
 * Forwards starting the service, initializing with an application and configuration class, and
 * updating notification channels straight to Core, adding no logic of its own.
 */
package com.github.shadowsocks

import android.app.Application

class Test {
    fun startService() {
        Core.startService()
    }

    fun init(app: Application, configureClass: Class<out Any>) {
        Core.init(app, configureClass)
    }

    fun updateNotificationChannels() {
        Core.updateNotificationChannels()
    }

}
