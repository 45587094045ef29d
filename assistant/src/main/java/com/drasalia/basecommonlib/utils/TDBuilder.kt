/*
 * Sends TalkingDataSDK events. A builder instance collects pairs through chained put calls and
 * sends them with onEvent. The companion methods send one-off events and page begin/end markers,
 * and skip the SDK call when a required argument is null. Events are sent with a value of 0.0.
 */
package com.drasalia.basecommonlib.utils

import android.content.Context
import com.tendcloud.tenddata.TalkingDataSDK

class TDBuilder {
    /**
     * Never cleared, so pairs from one onEvent are sent again by every later onEvent on the same
     * builder.
     */
    private val map: MutableMap<String, Any> = HashMap()
    private val context: Context

    constructor(context: Context) {
        this.context = context
    }

    /**
     * Returns this so calls chain, e.g. TDBuilder(ctx).put("a", 1).onEvent("e", "l"); a repeated
     * key replaces the earlier value.
     */
    fun put(key: String, obj: Any): TDBuilder {
        map[key] = obj
        return this
    }

    fun onEvent(eventId: String, label: String) {
        // The label is stored in the shared map under the event id, so it stays for later events
        // too.
        map[eventId] = label
        TalkingDataSDK.onEvent(context, eventId, 0.0, map)
    }

    fun onEvent() {
        // Sends the collected map with an empty event id.
        TalkingDataSDK.onEvent(context, "", 0.0, map)
    }

    companion object {
       @JvmStatic
        fun onEvent(context: Context?, eventId: String?, label: String?, param: Map<String, Any>) {
            // label is only null-checked here; the event carries param, not label.
            if (context != null && eventId != null && label != null) {
                TalkingDataSDK.onEvent(context, eventId, 0.0, param)
            }
        }
        @JvmStatic
        fun onEvent(context: Context?, eventId: String?, label: String?) {
            if (context != null && eventId != null && label != null) {
                val map: MutableMap<String, Any> =
                    HashMap()
                // The single-entry map is keyed by the event id: ("login", "ok") sends {login=ok}.
                map[eventId] = label
                TalkingDataSDK.onEvent(context, eventId, 0.0, map)
            }
        }
       @JvmStatic
        fun onEvent(context: Context?, eventId: String?) {
            if (context != null && eventId != null) {
                // No parameters are attached; null is passed as the map.
                TalkingDataSDK.onEvent(context, eventId, 0.0, null)
            }
        }
        @JvmStatic
        fun onPageStart(context: Context?, className: String?) {
            if (context != null && className != null) {
                TalkingDataSDK.onPageBegin(context, className)
            }
        }
        @JvmStatic
        fun onPageEnd(context: Context?, className: String?) {
            if (context != null && className != null) {
                TalkingDataSDK.onPageEnd(context, className)
            }
        }
    }
}
