/*
 * Gives paged-list fragments the same download-event bridge as the lazy variant. Progress,
 * exception and app-delete events arrive from EventBus on the posting thread. They are queued as
 * coded Messages and handed to the overridable hooks on the handler's Looper. Subscription starts
 * in onViewCreated and ends in onDestroy. MessageManage is initialised with the activity in
 * onCreate and released in onDestroy.
 */
package com.torvenix.downframework.ui.fragments

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View

import androidx.databinding.ViewDataBinding

import com.torvenix.downframework.manage.MessageManage
import com.drasalia.basecommonlib.base.fragment.BasePageLoadFragment
import com.drasalia.basecommonlib.forum.event.NotifyAppDeleteEvent
import com.drasalia.basecommonlib.forum.event.NotifyExceptionEvent
import com.drasalia.basecommonlib.forum.event.NotifyProgressEvent

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

abstract class BaseObserverPageLoadFragment<Y, T:ViewDataBinding> : BasePageLoadFragment<Y,T>(){

    /**
     * Bound to the Looper of the thread that constructs the fragment, usually the main thread.
     */
    private val handler = Handler(
        Handler.Callback { msg ->
        when (msg.what) {
            // Each case forwards only non-null payloads, so a null event object is silently
            // discarded.
            PROGRESS_UPDATE -> if (msg.obj != null) {
                updateProgress(msg.obj)
            }
            PROGRESS_EXCEPTION -> if (msg.obj != null) {
                handleExcption(msg.obj)
            }
            APP_DELETE -> if (msg.obj != null) {
                handleAppDelete(msg.obj)
            }
        }
        // Not consuming the message lets the Handler's own handleMessage run afterwards.
        false
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MessageManage.getInstance().init(activity)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Guards against double registration if the view is rebuilt before onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    @Subscribe
    fun onEvent(eventProgress: NotifyProgressEvent) {
        val obj = eventProgress.`object`
        val msg = Message()
        msg.what = PROGRESS_UPDATE
        msg.obj = obj
        handler.sendMessage(msg)
    }

    @Subscribe
    fun onEvent(exceptionEvent: NotifyExceptionEvent) {
        val msg = Message()
        msg.what = PROGRESS_EXCEPTION
        msg.obj = exceptionEvent.`object`
        handler.sendMessage(msg)
    }

    /**
     * Left open so subclasses can react to deletions directly on the posting thread instead of
     * through the handler.
     */
    @Subscribe
    open fun onEvent(eventDeleteApp: NotifyAppDeleteEvent) {
        val msg = Message()
        msg.what = APP_DELETE
        msg.obj = eventDeleteApp.`object`
        handler.sendMessage(msg)
    }

    open fun updateProgress(obj: Any?):Int {
        return 0
    }

    open fun handleExcption(event: Any?) {}

    open fun handleAppDelete(event: Any?) {}

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()

        // Released after the base teardown, pairing with the init in onCreate.
        MessageManage.getInstance().release()
    }

    companion object {
        private const val PROGRESS_UPDATE = 1
        private const val PROGRESS_EXCEPTION = 2
        private const val APP_DELETE = 3
    }
}
