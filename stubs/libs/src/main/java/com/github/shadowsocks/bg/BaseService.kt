// Stand-in for the shadowsocks VPN core's BaseService (a host program, not rebuilt here): the
// contract a VPN service of the core implements, with the state it hands the core.
package com.github.shadowsocks.bg

import android.content.Intent
import android.os.Binder
import android.os.IBinder

object BaseService {

    /** The state of one running service: the profile it runs and the binder it hands its clients. */
    class Data(val service: Interface) {
        var profileName: String? = null
        /**
         * A plain Binder answering no call; the core's binder serves its client interface.
         */
        val binder: IBinder = Binder()
    }

    interface Interface {
        val data: Data
        val tag: String

        fun createNotification(profileName: String): ServiceNotification

        /** Clients bind with the core's action; any other bind gets no binder. */
        fun onBind(intent: Intent): IBinder? = if (intent.action == ACTION_SERVICE) data.binder else null
    }

    const val ACTION_SERVICE = "com.github.shadowsocks.SERVICE"
}
