/*
 * Hosts AppCommonListFragment under a title bar and copies selected extras from the launching
 * Intent into the fragment's arguments. For any code other than h5Game, it adds a download button
 * that opens DownloadManagerActivity. It also keeps that button's count badge current through
 * DownUtil.initDownStatus. The badge is refreshed once in initView and again on each
 * start-download, exception or delete event. To receive those events, the activity registers with
 * EventBus in initView and unregisters in onDestroy.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.angel.nrzs.R
import com.lanberix.assistant.databinding.ActivityBmMoreBinding
import com.torvenix.bamenshenqi.mvp.ui.activity.download.DownloadManagerActivity
import com.torvenix.downframework.android.interfaces.NotifyAppStartDownEvent
import com.torvenix.downframework.utils.DownUtil
import com.zaldetec.kaifaban.guagua.activity.bt.fragment.AppCommonListFragment
import com.drasalia.basecommonlib.base.activity.BmBaseActivity
import com.drasalia.basecommonlib.forum.event.NotifyAppDeleteEvent
import com.drasalia.basecommonlib.forum.event.NotifyExceptionEvent
import com.drasalia.basecommonlib.interfaces.NoDoubleClickListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BmMoreActivity : BmBaseActivity<ActivityBmMoreBinding>() {
    /**
     * The title is used both as the bar's heading and as the tdCodeName argument given to the
     * fragment.
     */
    private var title: String = "更多游戏"

    override fun getLayoutId(): Int? {
        return R.layout.activity_bm_more
    }

    override fun getClassName(): String {
        return title;
    }

    override fun initView() {
        EventBus.getDefault().register(this)
        binding?.homeDetailTitle?.setMiddleTitle(title, R.color.black_000000)
        val args = Bundle()
        // A missing manage_dataid becomes 0. The string extras are copied even when absent, so the
        // fragment may receive null for them.
        args.putInt("manage_dataid", intent.getIntExtra("manage_dataid", 0))
        args.putString(
            "jump_common_list_filter",
            intent.getStringExtra("jump_common_list_filter")
        )
        args.putString("tdCodeName", title)
        args.putString("code", intent.getStringExtra("code"))
        args.putString(
            "jump_common_ohter_list_http",
            intent.getStringExtra("jump_common_ohter_list_http")
        )
        // categoryId is read with getString, so only a String value carries over.
        intent.extras?.let {
            args.putString("categoryId", it.getString("categoryId"))
        }
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(
            R.id.bmmore_activity_framelayout,
            AppCommonListFragment.getInstance(args)
        )
        // commitAllowingStateLoss lets the replace go through even after the activity state has
        // been saved. In that case the change can be lost when the activity is restored.
        transaction.commitAllowingStateLoss()


        binding?.homeDetailTitle?.setBackBtnResource(R.drawable.back_black)
        binding?.homeDetailTitle?.backBtn?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })

        // h5Game lists get no download button and no badge refresh here. The event handlers below
        // still call initDownStatus, and DownUtil checks rightBtn for null before setting the
        // count.
        if ("h5Game" != intent.getStringExtra("code")) {
            binding?.homeDetailTitle?.setRightBtnResource(R.drawable.ic_download_black, true)
            binding?.homeDetailTitle?.rightBtn?.setOnClickListener(object :
                NoDoubleClickListener() {
                override fun onNoDoubleClick(v: View?) {
                    startActivity(Intent(this@BmMoreActivity, DownloadManagerActivity::class.java))
                }
            })
            initDownStatus()
        }
    }

    private fun initDownStatus() {
        DownUtil.initDownStatus(actionBar = binding?.homeDetailTitle)
    }

    override fun loadData() {}

    /**
     * Only this handler is pinned to the main thread. The other two run on whichever thread posted
     * their event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: NotifyAppStartDownEvent?) {
        initDownStatus()
    }

    @Subscribe
    fun onEvent(event: NotifyExceptionEvent?) {
        initDownStatus()
    }

    @Subscribe
    fun onEvent(event: NotifyAppDeleteEvent?) {
        initDownStatus()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

}
