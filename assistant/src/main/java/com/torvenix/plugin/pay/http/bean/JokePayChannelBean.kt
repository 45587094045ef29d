/*
 * Holds the pay channel list answer as deserialized, and lets callers unwrap it into itself or an
 * ApiException.
 */
package com.torvenix.plugin.pay.http.bean

import com.drasalia.basecommonlib.network.ApiException
import java.io.Serializable

/**
 * The pay channels answer (taurus/api/paychannel/list): its status, message and the channels.
 */
class JokePayChannelBean : Serializable {
    /**
     * Starts at 0, so an answer without a status fails in data().
     */
    var status: Int = 0
    var msg: String? = null
    var content: MutableList<PayChannel>? = null

    /**
     * This answer when status is 1; any other status throws ApiException with the server message,
     * as ApiResponse.data() does.
     */
    fun data(): JokePayChannelBean? {
        // Status 0 throws with code 0; a null message becomes an empty one.
        if (status != 1) throw ApiException(errorMsg = msg ?: "", statusCode = status)
        return this
    }

    class PayChannel : Serializable {
        var id: Int = 0
        var payType: String? = null
        var payChannelName: String? = null
        var payButtonName: String? = null
        var payButtonIconUrl: String? = null
        var recommend: Int = 0
    }
}
