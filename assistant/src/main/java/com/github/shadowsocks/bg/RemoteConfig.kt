/*
 * Holds one deferred task started on the main dispatcher, and offers an async and a suspending
 * fetch. Both wait for that task, then return Unit paired with true, or with false after logging a
 * caught exception.
 */
package com.github.shadowsocks.bg

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import timber.log.Timber

object RemoteConfig {

    /**
     * Started when the object is first accessed; Main.immediate runs it at once if that access is
     * already on the main thread. Both fetch methods await it before doing anything else.
     */
    private val config: Deferred<Unit> = GlobalScope.async(Dispatchers.Main.immediate) {

    }

    fun fetchAsync() = GlobalScope.async(Dispatchers.Main.immediate) {
        config.await()
        try {
            {}() to true
        } catch (e: Exception) {
            Timber.d(e);
            {}() to false
        }
    }

    suspend fun fetch(): Pair<Unit, Boolean> {
        config.await()
        return try {
            {}() to true
        } catch (e: Exception) {
            Timber.d(e);
            {}() to false
        }
    }

}
