/*
 * A VpnService that also implements BaseService.Interface. On each start command it only logs and
 * returns START_NOT_STICKY, so the system does not recreate it after killing it.
 */
package com.github.shadowsocks.bg

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.util.Log

class VpnServiceTest : android.net.VpnService(), BaseService.Interface {
    override fun createNotification(profileName: String): ServiceNotification {
        TODO("Not yet implemented")
    }

    /**
     * VpnService and BaseService.Interface both declare onBind, so the super qualifier picks the
     * interface's version.
     */
    override fun onBind(intent: Intent): IBinder? = super<BaseService.Interface>.onBind(intent)

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.i("janus_test","VpnServiceTest onStartCommand")
        return Service.START_NOT_STICKY
    }

    override val data: BaseService.Data
        get() = TODO("Not yet implemented")

    override val tag: String
        get() = TODO("Not yet implemented")
}
