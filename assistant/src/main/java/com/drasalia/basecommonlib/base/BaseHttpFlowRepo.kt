/*
 * Gives repositories one helper that runs a suspending API call on the IO dispatcher and exposes
 * its unwrapped payload as a single-value cold flow.
 */
package com.drasalia.basecommonlib.base

import com.drasalia.basecommonlib.network.ApiResponse

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

abstract class BaseHttpFlowRepo {
    /**
     * A null response emits null rather than failing, and an exception thrown by block travels
     * downstream to the collector's catch operator; nothing runs until the flow is collected.
     */
    protected suspend fun <T> flowWrapper(block: suspend () -> ApiResponse<T>?) = flow {
        emit(block()?.data())
    }.flowOn(Dispatchers.IO)
}
