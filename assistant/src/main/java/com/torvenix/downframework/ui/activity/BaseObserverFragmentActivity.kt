package com.torvenix.downframework.ui.activity

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import com.drasalia.basecommonlib.base.activity.BmBaseActivity
import com.drasalia.basecommonlib.forum.event.NotifyExceptionEvent
import com.drasalia.basecommonlib.forum.event.NotifyProgressEvent
import com.torvenix.downframework.manage.MessageManage
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * A screen that follows the downloads: while it lives, each download's progress reaches
 * updateProgress and each failure handleExcption, on the main thread.
 */
abstract class BaseObserverFragmentActivity<T : ViewDataBinding> : BmBaseActivity<T>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MessageManage.getInstance().init(this)
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: NotifyProgressEvent) {
        event.`object`?.let { updateProgress(it) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: NotifyExceptionEvent) {
        event.`object`?.let { handleExcption(it) }
    }

    open fun updateProgress(data: Any?): Int = 0

    open fun handleExcption(data: Any?) {}

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
