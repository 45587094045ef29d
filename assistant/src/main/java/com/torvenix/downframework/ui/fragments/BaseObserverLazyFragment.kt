/*
 * Turns download-related EventBus events into Handler messages, so subclasses handle them on the
 * Looper of the thread that built the fragment. Each of the three subscribers wraps its event
 * payload in a Message with its own code. The handler routes non-null payloads to the overridable
 * hooks, which do nothing here. The fragment registers with EventBus when its view is created and
 * unregisters in onDestroy. MessageManage is initialised with the activity in onCreate and
 * released after the base onDestroy.
 */
package com.torvenix.downframework.ui.fragments

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View

import androidx.databinding.ViewDataBinding

import com.torvenix.downframework.manage.MessageManage
import com.drasalia.basecommonlib.base.fragment.LazyVmFragment
import com.drasalia.basecommonlib.forum.event.NotifyAppDeleteEvent
import com.drasalia.basecommonlib.forum.event.NotifyExceptionEvent
import com.drasalia.basecommonlib.forum.event.NotifyProgressEvent

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

abstract class BaseObserverLazyFragment<T: ViewDataBinding>: LazyVmFragment<T>() {

    /**
     * A Handler built with only a callback binds to the constructing thread's Looper.
     */
    private val handler = Handler(Handler.Callback { msg ->
        when (msg.what) {
            PROGRESS_UPDATE -> {
                // Null payloads are dropped here, so the hooks never receive null from this path.
                if (msg.obj != null) {
                    updateProgress(msg.obj)
                }
            }

            PROGRESS_EXCEPTION -> {
                if (msg.obj != null) {
                    handleExcption(msg.obj)
                }
            }

            APP_DELETE -> {
                if (msg.obj != null) {
                    handleAppDelete(msg.obj)
                }
            }
        }

        // Returning false lets Handler.handleMessage run too, which does nothing unless
        // overridden.
        false
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MessageManage.getInstance().init(activity)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view can be recreated while the instance is still registered until onDestroy, and
        // registering twice would make EventBus throw.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * With the default posting thread mode, this runs on whatever thread posted the event; the
     * message moves the work onto the handler's Looper.
     */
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

    @Subscribe
    open fun onEvent(eventDeleteApp: NotifyAppDeleteEvent) {
        val msg = Message()
        msg.what = APP_DELETE
        msg.obj = eventDeleteApp.`object`
        handler.sendMessage(msg)
    }

    /**
     * The handler ignores the returned Int.
     */
    open fun updateProgress(obj: Any?): Int {
        return 0
    }

    open fun handleExcption(event: Any?) {
    }

    open fun handleAppDelete(event: Any?) {
    }

    override fun onDestroy() {
        // Because unregistering happens here rather than in onDestroyView, events can still arrive
        // between those two callbacks, when no view exists.
        EventBus.getDefault().unregister(this)
        super.onDestroy()

        MessageManage.getInstance().release()
    }

    companion object {
        /**
         * These codes only need to be distinct from each other inside this handler.
         */
        private const val PROGRESS_UPDATE = 1
        private const val PROGRESS_EXCEPTION = 2
        private const val APP_DELETE = 3
    }

}
